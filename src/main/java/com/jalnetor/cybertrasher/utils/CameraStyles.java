/*
 * Positions a camera a fifth of the window ahead of a target in its facing direction and a sixth
 * of the window above it, clamped so the view stays inside the scaled map.
 */
package com.jalnetor.cybertrasher.utils;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.MathUtils;
import com.jalnetor.cybertrasher.model.PhysicsActor;

public class CameraStyles {

    public void nearOnTarget(Camera camera, PhysicsActor targetActor, int windowWidth, int windowHeight,
                             float mapWidth, float mapHeight, float mapScale){
        // keep the camera ahead of the target in the direction it faces
        float targetXPos;
        if (!targetActor.getParentActor().isMirror()) {
            targetXPos = targetActor.getX() + windowWidth / 5f;
        } else {
            targetXPos = targetActor.getX() - windowWidth / 5f;
        }
        camera.position.x = targetXPos;
        // The clamp keeps the view edges within the scaled map; e.g. window width 800, map width
        // 1000 and scale 2 give x between 400 and 1600.
        camera.position.x =
                MathUtils.clamp(camera.position.x, windowWidth / 2f, mapWidth * mapScale - windowWidth / 2f);
        camera.position.y = targetActor.getY() + windowHeight / 6f;
        camera.position.y =
                MathUtils.clamp(camera.position.y, windowHeight / 2f, mapHeight * mapScale - windowHeight / 2f);
        // The new position takes effect only after update recomputes the camera's matrices.
        camera.update();
    }

}
