/*
 * Holds two plain parameter classes that carry settings from where an object is described to where
 * it is built. Box2DActorTemplate carries a single body's position, diameter, body type, collision
 * filter and material values (density, friction, restitution). RagDollTemplate carries a ragdoll's
 * name, stage, assembly point, game, size coefficient, type, time value and behaviour flags.
 * Neither class does any work beyond storing values and handing them back.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalnetor.cybertrasher.view.BaseGame;

public class Box2DActorsTemplate {


    /**
     * Every value comes from the constructor; only x and y have setters, so position is the one
     * thing that can be adjusted after creation.
     */
    public static class Box2DActorTemplate {

        private float x;
        private float y;
        private float diameter;
        private BodyDef.BodyType bodyType;
        /**
         * Stored as a reference, so later changes to the same Filter object are seen through
         * getMainFilter.
         */
        private Filter mainFilter;
        private float density;
        private float friction;
        private float restitution;


        public Box2DActorTemplate(float x, float y, float diameter, BodyDef.BodyType bodyType, Filter mainFilter, float density, float friction, float restitution) {
            this.x = x;
            this.y = y;
            this.diameter = diameter;
            this.bodyType = bodyType;
            this.mainFilter = mainFilter;
            this.density = density;
            this.friction = friction;
            this.restitution = restitution;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getDiameter() {
            return diameter;
        }

        public BodyDef.BodyType getBodyType() {
            return bodyType;
        }

        public Filter getMainFilter() {
            return mainFilter;
        }

        public float getDensity() {
            return density;
        }

        public float getFriction() {
            return friction;
        }

        public float getRestitution() {
            return restitution;
        }
    }


    /**
     * Unlike Box2DActorTemplate, this holds live objects (the Stage and the BaseGame) rather than
     * only numbers, so a template is tied to the stage and game it was given.
     */
    public static class RagDollTemplate {

        private String name;
        private Stage stage;
        private float assemblPointX;
        private float assemblPointY;
        private BaseGame game;
        /**
         * Exposed only through a package-private getter, so only classes in this package can read
         * it.
         */
        private float sizeCoeff;
        private String type;
        /**
         * Set only by the second constructor; a template made with the first constructor reports
         * 0.
         */
        private float timeLeft;
        /**
         * Not a constructor parameter, so it starts false and changes only through setPlayer.
         */
        private boolean isPlayer;
        /**
         * This flag and the following ones up to isOff are fixed at construction; they have
         * getters but no setters.
         */
        private boolean isJumper;
        private boolean isMirror;
        private boolean isShooter;
        private boolean isWalker;
        private boolean isOff;

        /**
         * Same as the constructor below except that timeLeft is not taken and stays 0.
         */
        public RagDollTemplate(String name, Stage stage, float assemblPointX, float assemblPointY, BaseGame game, float sizeCoeff, String type, boolean isJumper, boolean isMirror, boolean isShooter, boolean isWalker, boolean isOff) {
            this.name = name;
            this.stage = stage;
            this.assemblPointX = assemblPointX;
            this.assemblPointY = assemblPointY;
            this.game = game;
            this.sizeCoeff = sizeCoeff;
            this.type = type;
            this.isJumper = isJumper;
            this.isMirror = isMirror;
            this.isShooter = isShooter;
            this.isWalker = isWalker;
            this.isOff = isOff;
        }

        public RagDollTemplate(String name, Stage stage, float assemblPointX, float assemblPointY, BaseGame game, float sizeCoeff, String type, float timeLeft, boolean isJumper, boolean isMirror, boolean isShooter, boolean isWalker, boolean isOff) {
            this.name = name;
            this.stage = stage;
            this.assemblPointX = assemblPointX;
            this.assemblPointY = assemblPointY;
            this.game = game;
            this.sizeCoeff = sizeCoeff;
            this.type = type;
            this.timeLeft = timeLeft;
            this.isJumper = isJumper;
            this.isMirror = isMirror;
            this.isShooter = isShooter;
            this.isWalker = isWalker;
            this.isOff = isOff;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Stage getStage() {
            return stage;
        }

        public void setStage(Stage stage) {
            this.stage = stage;
        }

        /**
         * This getter and getAssemblPointY are package-private and have no setters, so the
         * assembly point is fixed once the template exists.
         */
        float getAssemblPointX() {
            return assemblPointX;
        }

        float getAssemblPointY() {
            return assemblPointY;
        }

        public BaseGame getGame() {
            return game;
        }

        public void setGame(BaseGame game) {
            this.game = game;
        }

        float getSizeCoeff() {
            return sizeCoeff;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public float getTimeLeft() {
            return timeLeft;
        }

        public boolean isJumper() {
            return isJumper;
        }

        public boolean isPlayer() {
            return isPlayer;
        }

        public void setPlayer(boolean player) {
            isPlayer = player;
        }

        public boolean isMirror() {
            return isMirror;
        }

        public boolean isOff() {
            return isOff;
        }

        public boolean isShooter() {
            return isShooter;
        }

        public boolean isWalker() {
            return isWalker;
        }

    }


}
