/*
 * A scene2d Dialog using the "uiDialogWind" style whose buttons are sized from their label. A
 * MyTextButton gets its label's preferred size times 1.1; any other Button gets a square of
 * buttonSize. Both sizes are raised to at least MainMenu.DIALOG_BTN_HEIGHT. buttonSize is static,
 * recomputed from the screen width in every constructor, and shared by all dialogs.
 */
package com.jalnetor.cybertrasher.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.jalnetor.cybertrasher.model.GameConstants;
import com.jalnetor.cybertrasher.view.BaseGame;
import com.jalnetor.cybertrasher.view.MainMenu;

public class MyDialog extends Dialog{
    /**
     * One value for all instances; each construction overwrites it with the current screen width
     * divided by the proportion.
     */
    private static float buttonSize;
    protected MyDialog(String title, BaseGame baseGame) {
        super(title, baseGame.getSkin(), "uiDialogWind");
        setButtonSize();
    }

    /**
     * This constructor also adds an "OK" button whose result value is true.
     */
    public MyDialog (String title, Skin skin) {
        super(title, skin, "uiDialogWind");
        setButtonSize();
        button("OK", true, skin.get("uiTextBlackSmall", TextButton.TextButtonStyle.class));
    }

    @Override
    public Dialog button (String text, Object value, TextButton.TextButtonStyle buttonStyle) {
        // Wraps the text in MyTextButton so the overload below takes the label-based sizing path.
        return button(new MyTextButton(text, buttonStyle), value);
    }

    @Override
    public Dialog button (Button button, Object value) {
        float buttonWidth;
        float buttonHeight;

        // Example: a label 100 wide becomes 110. A Button that is not a MyTextButton throws on the
        // cast and falls through to the square size.
        try {
            buttonWidth = ((MyTextButton) button).getLabel().getPrefWidth() * 1.1f;
            buttonHeight= ((MyTextButton) button).getLabel().getPrefHeight() * 1.1f;
        } catch (ClassCastException e) {
            buttonWidth = buttonSize;
            buttonHeight = buttonWidth;
        }

        if (buttonWidth < MainMenu.DIALOG_BTN_HEIGHT) {
            buttonWidth = MainMenu.DIALOG_BTN_HEIGHT;
        }
        if (buttonHeight < MainMenu.DIALOG_BTN_HEIGHT) {
            buttonHeight = MainMenu.DIALOG_BTN_HEIGHT;
        }
        getButtonTable().add(button).width(buttonWidth).height(buttonHeight);
        // Links the button to its value, which Dialog passes to result when that button is
        // clicked.
        setObject(button, value);
        return this;
    }

    public void reshow(Stage stage){
        // Shows the dialog with an alpha action and then centres it with whole-pixel rounding: a
        // 301-wide dialog on an 800-wide stage gives 249.5, which rounds to 250.
        show(stage, Actions.alpha(1.0f))
                .setPosition(Math.round((stage.getWidth() - getWidth()) / 2),
                Math.round((stage.getHeight() - getHeight()) / 2));
    }

    //Text button whose label size defines the dialog button size
    public static class MyTextButton extends TextButton {

        public MyTextButton(String text, Skin skin) {
            super(text, skin);
        }

        public MyTextButton(String text, Skin skin, String styleName) {
            super(text, skin, styleName);
        }

        MyTextButton(String text, TextButtonStyle style) {
            super(text, style);
        }

        @Override
        public float getColumnPrefWidth(int column) {
            // Only delegates to the superclass and adds no behaviour.
            return super.getColumnPrefWidth(column);
        }
    }

    private void setButtonSize(){
        buttonSize = Gdx.graphics.getWidth() / GameConstants.BUTTON_SIZE_PROPORTION;
    }

}
