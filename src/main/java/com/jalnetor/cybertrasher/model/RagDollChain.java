/*
 * Builds tails and dreads as chains of Box2D rectangles joined end to end by revolute joints. Each
 * chain is wrapped in a fresh RagDollActor named "chain" whose own body is the first node. Each
 * builder walks the node indices once: it creates a body, binds a textured PhysicsActor to it,
 * registers that actor in the chain's map and list, and joins it to the node before it. The
 * thinner variants shrink every node by a fixed step and also push parts into a parent ragdoll's
 * list, so that parent must already have its stage and, for the non-"en" path, a placed body.
 * Joint anchors come from the two private helpers at the bottom.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalnetor.cybertrasher.environment.MyWorld;
import com.jalnetor.cybertrasher.utils.BodyFactory;
import com.jalnetor.cybertrasher.utils.StageActorFactory;

public class RagDollChain extends RagDollActor {


    public RagDollChain(String text, Stage stage, MyWorld myWorld) {
        super(text, stage, myWorld);
    }

    /**
     * Builds an unshrunk tail of equal-size nodes that is not attached to any parent: parts go
     * only into the returned chain, and none is added to the stage here. With numberOfNodes 1 only
     * the root exists. With 2 the second node is the sting, so the tailSegment branch is skipped.
     * With 0 the loop never runs and the chain has no body set.
     */
    RagDollActor getSeparateChain(float width, float height, int numberOfNodes, Stage stage) {
        //get chain as separate object

        PhysicsActor segment = StageActorFactory.createPartOfRagDollByName("rd/en/tail/", "tailSegment", myWorld.getGame());
        // Segment and sting are loaded once as templates; each node gets its own copy of the
        // texture data under a per-node name.
        PhysicsActor sting = StageActorFactory.createPartOfRagDollByName("rd/en/tail/", "sting", myWorld.getGame());

        // The chain takes the stage passed in, not one borrowed from a parent ragdoll.
        RagDollActor chain = new RagDollActor("chain", stage, myWorld);
        Box2DActor[] nodes = new Box2DActor[numberOfNodes];

        for (int i = 0; i < numberOfNodes; i++) {
            PhysicsActor part;

            Box2DActor node = getRectangleEn(width, height);
            nodes[i] = node;

            if (i == 0) {
                part = StageActorFactory.copyTextureData("root", segment);
                part.setBox2ActorProperties(node);
                chain.physicsActorMap.put("root", part);
                // The chain's body is the root node's body, so code that moves or reads the chain
                // acts on the first node.
                chain.setBody(node.getBody());

            } else if (i + 1 < numberOfNodes) {
                part =  StageActorFactory.copyTextureData("tailSegment", segment);
                part.setBox2ActorProperties(node);
                chain.physicsActorMap.put("tailSegment " + i, part);

                // Joint key i links node i-1 to node i, so keys run from "1" to numberOfNodes-1
                // and the root has no joint of its own.
                chain.revoluteJoints.put(String.valueOf(i), createRevJointForChain(nodes[i - 1], nodes[i]));
            } else {
                part = StageActorFactory.copyTextureData("sting", sting);
                part.setBox2ActorProperties(node);
                chain.physicsActorMap.put("sting", part);

                chain.revoluteJoints.put(String.valueOf(i), createRevJointForChain(nodes[i - 1], nodes[i]));
            }

            // List order matches node order, with the root first and the sting last.
            chain.physicsActorList.add(part);
        }
        return chain;
    }

    /**
     * Same shape as getThinnerChain, but every node loads its own image "ta" plus its index, and
     * keyCode picks which way the chain grows.
     */
    RagDollActor getThinnerChainK(float width, float height, int numberOfNodes, String ent, RagDollActor ragDollActor, String keyCode) {
        RagDollActor chain = new RagDollActor("chain", ragDollActor.stage, myWorld);
        Box2DActor[] nodes = new Box2DActor[numberOfNodes];
        float currentWidth = width;
        float currentHeight = height;
        for (int i = 0; i < numberOfNodes; i++) {
            PhysicsActor part = StageActorFactory.createPartOfRagDollByName("rd/en/tail/tail/", "ta" + i, myWorld.getGame());

            Box2DActor node;
            // Any ent containing "en" uses getRectangleEn; every other value builds the node at
            // the position of the parent's main body.
            if (ent.contains("en")) {
                node = getRectangleEn(currentWidth, currentHeight);

            } else {
                node = getRectangleHuDr(currentWidth, currentHeight, ragDollActor.getMain().getBody().getPosition().x, ragDollActor.getMain().getBody().getPosition().y);

            }
            nodes[i] = node;


            if (i == 0) {
                part.setBox2ActorProperties(node);
                chain.physicsActorMap.put("root", part);
                chain.setBody(node.getBody());

            } else if (i + 1 < numberOfNodes) {
                part.setBox2ActorProperties(node);
                chain.physicsActorMap.put("tailSegment " + i, part);

                // With "right" the previous node is body A, so node i hangs off its right edge.
                // Any other keyCode swaps the pair, putting node i's right edge against the
                // previous node's left edge and mirroring the chain.
                if (keyCode.equals("right")) {
                    chain.revoluteJoints.put(String.valueOf(i), createRevJointForChainMotor(nodes[i - 1], nodes[i]));
                } else {
                    chain.revoluteJoints.put(String.valueOf(i), createRevJointForChainMotor(nodes[i], nodes[i - 1]));
                }

            } else {
                part.setBox2ActorProperties(node);
                chain.physicsActorMap.put("sting", part);

                if (keyCode.equals("right")) {
                    chain.revoluteJoints.put(String.valueOf(i), createRevJointForChainMotor(nodes[i - 1], nodes[i]));
                } else {
                    chain.revoluteJoints.put(String.valueOf(i), createRevJointForChainMotor(nodes[i], nodes[i - 1]));
                }

            }

            chain.physicsActorList.add(part);
            // Parts also go into the parent's list and stage, so the parent tracks and draws them
            // alongside the returned chain.
            ragDollActor.physicsActorList.add(part);
            ragDollActor.stage.addActor(part);

            // Each node shrinks by a fixed step of the starting size. Example: width 1.0 with 5
            // nodes gives 1.0, 0.8, 0.6, 0.4 and 0.2, so the last node is width/numberOfNodes and
            // never reaches zero.
            currentWidth = currentWidth - width / numberOfNodes;
            currentHeight = currentHeight - height / numberOfNodes;
        }
        return chain;
    }

    /**
     * Shrinking tail that reuses the two template textures like getSeparateChain. It places
     * non-"en" nodes at the parent's own body rather than its main body, and links nodes with
     * motor joints in one fixed direction.
     */
    RagDollActor getThinnerChain(float width, float height, int numberOfNodes, String ent, RagDollActor ragDollActor) {
        PhysicsActor segment = StageActorFactory.createPartOfRagDollByName("rd/en/tail/", "tailSegment", myWorld.getGame());
        PhysicsActor sting = StageActorFactory.createPartOfRagDollByName("rd/en/tail/", "sting", myWorld.getGame());


        RagDollActor chain = new RagDollActor("chain", ragDollActor.stage, myWorld);
        Box2DActor[] nodes = new Box2DActor[numberOfNodes];
        float currentWidth = width;
        float currentHeight = height;
        for (int i = 0; i < numberOfNodes; i++) {

            Box2DActor node;
            if (ent.contains("en")) {
                node = getRectangleEn(currentWidth, currentHeight);

            } else {
                node = getRectangleHuDr(currentWidth, currentHeight, ragDollActor.getBody().getPosition().x, ragDollActor.getBody().getPosition().y);

            }
            nodes[i] = node;

            PhysicsActor part;
            if (i == 0) {
                part = StageActorFactory.copyTextureData("root", segment);
                part.setBox2ActorProperties(node);
                chain.physicsActorMap.put("root", part);
                chain.setBody(node.getBody());

            } else if (i + 1 < numberOfNodes) {
                part = StageActorFactory.copyTextureData("tailSegment", segment);
                part.setBox2ActorProperties(node);
                chain.physicsActorMap.put("tailSegment " + i, part);

                chain.revoluteJoints.put(String.valueOf(i), createRevJointForChainMotor(nodes[i - 1], nodes[i]));
            } else {
                part = StageActorFactory.copyTextureData("sting", sting);
                part.setBox2ActorProperties(node);
                chain.physicsActorMap.put("sting", part);

                chain.revoluteJoints.put(String.valueOf(i), createRevJointForChainMotor(nodes[i - 1], nodes[i]));
            }

            chain.physicsActorList.add(part);
            ragDollActor.physicsActorList.add(part);
            ragDollActor.stage.addActor(part);

            currentWidth = currentWidth - width / numberOfNodes;
            currentHeight = currentHeight - height / numberOfNodes;
        }
        return chain;
    }

    /**
     * Builds a dread with no sting: node 0 is DREAD_ROOT and every later node is SEGMENT i, joined
     * by the plain joint without a motor. Unlike the tail variants, parts go into the parent's
     * list but are not added to its stage here.
     */
    @Override
    RagDollActor getThinnerDread(float width, float height, int numberOfNodes, String ent, RagDollActor ragDollActor) {

        RagDollActor chain = new RagDollActor("chain", ragDollActor.stage, myWorld);
        Box2DActor[] nodes = new Box2DActor[numberOfNodes];
        float currentWidth = width;
        float currentHeight = height;
        for (int i = 0; i < numberOfNodes; i++) {
            // Each index loads its own image, named "00" followed by the index.
            PhysicsActor segment = StageActorFactory.createPartOfRagDollByName("rd/dread/", "00" + String.valueOf(i), myWorld.getGame());

            Box2DActor node;
            if (ent.contains("en")) {
                node = getRectangleEn(currentWidth, currentHeight);

            } else {
                node = getRectangleHuDr(currentWidth, currentHeight, ragDollActor.getBody().getPosition().x, ragDollActor.getBody().getPosition().y);
                // Non-"en" dread nodes get PLAYER_D_FILTER on their main fixture; "en" nodes keep
                // whatever filter getRectangleEn gives them.
                node.getMainFixture().setFilterData(BodyFactory.PLAYER_D_FILTER);
            }
            nodes[i] = node;

            PhysicsActor part;
            if (i == 0) {
                part = StageActorFactory.copyTextureData("DREAD_ROOT", segment);
                part.setBox2ActorProperties(node);
                chain.physicsActorMap.put("DREAD_ROOT", part);
                chain.setBody(node.getBody());

            } else {
                // The copied texture is named by the bare index, while the map key is "SEGMENT "
                // plus the index.
                part = StageActorFactory.copyTextureData(String.valueOf(i), segment);
                part.setBox2ActorProperties(node);
                chain.physicsActorMap.put("SEGMENT " + i, part);

                chain.revoluteJoints.put(String.valueOf(i), createRevJointForChain(nodes[i - 1], nodes[i]));
            }

            chain.physicsActorList.add(part);
            ragDollActor.physicsActorList.add(part);

            currentWidth = currentWidth - width / numberOfNodes;
            currentHeight = currentHeight - height / numberOfNodes;
        }
        return chain;
    }

    /**
     * Plain joint used by getSeparateChain and getThinnerDread; it passes the same fixed limit
     * pair, -30 and 30, as the motor variant.
     */
    private BodyFactory.MyRevoluteJoint createRevJointForChain(Box2DActor box2DActor, Box2DActor nodeBody) {
        // Anchors sit at the previous body's right edge and the next body's left edge, each half of
        // its own body's width, so they stay flush while the segments shrink.
        Vector2 vec1 = new Vector2(box2DActor.getBodyWidth() / 2, 0);
        Vector2 vec2 = new Vector2(-nodeBody.getBodyWidth() / 2, 0);
        return myWorld.getBodyFactory().createRevoluteJointWithLimits(box2DActor.getBody(), nodeBody.getBody(), vec1, vec2,
                false, 0f, -30f, 30f);
    }

    /**
     * Like the plain chain joint, the second anchor uses the next body's own half-width. This
     * keeps the pivot on the shared edge while segments shrink. For example, widths 1.0 then 0.8
     * give anchors at +0.5 and -0.4.
     */
    private BodyFactory.MyRevoluteJoint createRevJointForChainMotor(Box2DActor bodyActor, Box2DActor nodeBody) {
        Vector2 vec1 = new Vector2(bodyActor.getBodyWidth() / 2, 0);
        Vector2 vec2 = new Vector2(-nodeBody.getBodyWidth() / 2, 0);
        // Differs from the plain joint only in calling the motor-enabled factory method with two
        // extra trailing arguments.
        return myWorld.getBodyFactory().createRevoluteJointWithLimitsAndMotor(bodyActor.getBody(), nodeBody.getBody(), vec1, vec2,
                false, 0f, -30f, 30f, 0.01f, 0f);
    }


}
