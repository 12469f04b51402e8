package com.jalnetor.cybertrasher.utils.gservices;

/**
 * Platform services the game asks for: the consent button and short messages to the user.
 */
public interface GameServices {
    void hideGdprBtn();

    void toast(String message);
}
