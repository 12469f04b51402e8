package com.jalnetor.cybertrasher;

import com.jalnetor.cybertrasher.view.InitialScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The program's start on this machine: AndroidLauncher in Robolectric, driven by GameDriver. With
 * -Dscript=FILE it runs that script (frames N, tap X Y, key NAME, click NAME, network KIND, restart,
 * show); without one it shows the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        GameDriver driver = new GameDriver(System.out);
        String script = System.getProperty("script", "");
        if (script.isEmpty()) {
            driver.framesUntil(InitialScreen.class, 600);
            driver.frames(2);
            driver.show();
        } else {
            driver.run(Files.readAllLines(Paths.get(script)));
        }
        driver.finish();
    }
}
