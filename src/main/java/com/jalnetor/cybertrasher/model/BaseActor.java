package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Scene2d group with the generic sprite members: centred origin, a rectangular boundary polygon,
 * removal, and copying of the visual state.
 */
public class BaseActor extends Group {

    private Polygon boundaryPolygon;

    public void setOriginCenter() {
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Builds the boundary from the current size, origin and scale, in local coordinates.
     */
    public void setRectangleBoundary() {
        float w = getWidth();
        float h = getHeight();
        boundaryPolygon = new Polygon(new float[]{0, 0, w, 0, w, h, 0, h});
        boundaryPolygon.setOrigin(getOriginX(), getOriginY());
        boundaryPolygon.setScale(getScaleX(), getScaleY());
    }

    /**
     * Removes the actor from its stage; subclasses may remove something else instead.
     */
    public void destroy() {
        remove();
    }

    /**
     * Takes position, size, origin, scale, rotation, colour and visibility from the original, and
     * rebuilds the boundary if the original has one.
     */
    public void copy(BaseActor original) {
        setBounds(original.getX(), original.getY(), original.getWidth(), original.getHeight());
        setOrigin(original.getOriginX(), original.getOriginY());
        setScale(original.getScaleX(), original.getScaleY());
        setRotation(original.getRotation());
        setColor(original.getColor());
        setVisible(original.isVisible());
        if (original.boundaryPolygon != null) {
            setRectangleBoundary();
        }
    }

    /**
     * A new actor with this one's visual state; children, actions and the stage are not copied.
     */
    @Override
    protected BaseActor clone() {
        BaseActor actor = new BaseActor();
        actor.copy(this);
        return actor;
    }
}
