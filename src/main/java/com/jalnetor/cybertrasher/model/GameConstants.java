/*
 * Shared string keys, UI texts and tuning numbers for physics, the player, lighting, damage and
 * timing, read through static fields. Most fields are compile-time constants, but several are
 * plain mutable statics. A few fields are derived from others when the class loads, so their
 * declaration order matters. bonusArray is the only collection, and it stays empty until
 * initializeBonus runs.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class GameConstants {

    /**
     * Short keys; MEDIC_KIT, TIME_CELLS, ROUND_BODY and ROUND_JOINT also feed bonusArray through
     * initializeBonus.
     */
    public static  final String MEDIC_KIT  = "aid";
    public static  final String ROUND_BODY  = "bod";
    public static  final String TIME_CELLS  = "tCe";
    public static  final String ROUND_JOINT  = "joi";
    public static  final String ROBOT  = "rob";
    public static  final String SKELETON  = "ske";
    public static  final String SKELETON_OR  = "skeO";
    public static  final String DROP_NAME  = "drop";
    public static  final String RMO_NAME  = "rmo";

    /**
     * The reference is final but the contents are mutable; the array stays empty until
     * initializeBonus fills it.
     */
    public static final Array<String> bonusArray = new Array<String>();
    /**
     * Not final, unlike most keys here, so it can be reassigned at runtime and every reader then
     * sees the new value.
     */
    public static String BACKGROUND = "BACKGROUND";
    public static final String BELLY_SENSOR = "bellySensor";
    public static final String FOOT_STEP = "thrw1";
    public static final String DEBRIS = "thrw2";





    /**
     * Appends five keys, with DOLLAR between TIME_CELLS and ROUND_BODY. Each call appends again,
     * so a second call leaves ten entries with every key twice; for five distinct entries it must
     * run only once. DOLLAR is declared further down, but as a compile-time constant it is already
     * set.
     */
    public static void  initializeBonus(){
        bonusArray.add(MEDIC_KIT, TIME_CELLS, DOLLAR, ROUND_BODY);
        bonusArray.add(ROUND_JOINT);

    };

    /**
     * Package-private, like every field here without public or private, so only classes in this
     * package can read it.
     */
    static final String FORMER_RAGDOLL_AFTER_MIRROR = "formerRagdoll";
    public static final String UP_SENSOR = "upSensor";
    public static final String BACK_SENSOR = "backSensor";
    public static final String DOWN_SENSOR = "downSensor";
    public static final String COMMON_SENSOR = "Sensor";
    public static final String CREDITS_SCREEN = "credits";
    public static final String LOAD_SCREEN = "load screen";
    public static final String GAME_SCREEN = "g screen";
    /**
     * These labels end in a space, so concatenating a count gives for example "Shutdowns 4".
     */
    static final String HEAD_SHOTS_RESULT = "Headshots ";
    static final String SHOTS_RESULT = "Retired by by shots ";
    static final String RAMS_RESULT = "Retired by rams ";
    static final String SHOTDOWNS_RESULT = "Shutdowns ";
    static final String COMBO_HITS_STAT_RESULT = "Greatest combo at a time  ";
    static final String DESTROYER_GUY = " destroyer guy ";
    static final String EMPLOYEE = " employee of the year ";
    static final String GAME_SUMMARY = "Game summary ";
    static final String LEVEL_SUMMARY = "Level summary ";
    public static final String LEVEL_LABEL = "level progress";
    public static final String COMBO_LABEL = "combo ";
    public static final String LOADER = "loa";
    public static final String PLAYER_FIXTURE_DATA = "plFixData";
    public final static String ROLLING_MAP_OBJECT_FIXTURE_DATA = "rollMapObj";
    public static final String PICKUP = "pickup";
    public static final String HIT_BOD = "hitbod";
    public static final String HIT_BOD_1 = "hitbod1";
    public static final String HEAD_OFF_1 = "creak1";
    public static final String HEAD_OFF_2 = "creak2";
    public static final String HEAD_OFF_3 = "creak3";
    public static final String HEAD_OFF_4 = "creak4";
    public static final String BULLET_HIT_1 = "bullHit1";
    public static final String BULLET_HIT_2 = "bullHit2";
    public static final String BULLET_HIT_3 = "bullHit3";
    public static final String BULLET_HIT_4 = "bullHit4";
    public static final String BULLET_HIT_5 = "bullHit5";
    public static final String IMPACT_1 = "imp1";
    public static final String FANFARE_1 = "fanfare1";
    public static final String COIN_1 = "coin1";
    public static final String RELOAD_1 = "reLoad1";
    public static final String RELOAD_2 = "reLoad2";
    public static final String STICK = "sti";
    public static final String STICK_NEON = "stN";
    public static final String STICK_HALLOWEEN = "sth";
    public static final String DOLLAR = "dol";
    public static final String CAT_ANGRY = "cAn";
    public static final String SHOT = "fallWood";
    public static final String MUSIC_B_GROUND = "ambDay";
    public static final String MUSIC_AMB_NIGHT = "ambNight";
    public final static  String MUSIC_AMB_RAIN = "ambRain";
    public static final String BEARING_NAME = "bea";
    public static final String TIME_DISTORTION_CHARGES = "Time distortion cells ";
    public static final String SHORTCUT_1 = "shCut1";
    public static final String SHORTCUT_2 = "shCut2";
    public static final String DEFAULT = "default";
    public static final String BAR_STYLE_LEVEL = "barStLev";
    public static final String BAR_STYLE_FIRST = "barStFirst";
    public static final String BAR_STYLE_SECOND = "barStSec";
    public static final String SELECT_SKIN = "Tap to change skin";
    public static final String STORE_NAME = "Tap to select item";
    static final String UNLOCK = "Unlock";
    public static final String CONFIRM_PURCHASE = "Tap to buy";
    public static final String TRANSACTION_COMPL = "Transaction completed, kittycoin balance :";
    public static final String ALIEN = "ali";
    public static final String CROW = "dbl";
    public static final String ART_ADRESS = "https://artist.example/";
    public static final String ART = "Artist | Sample Artist | Attribution-NonCommercial 3.0 (CC BY-NC 3.0)";
    public static final String MUSIC = "Music : Sample Track by | Sample Composer | Attribution 3.0 International (CC BY 3.0)";
    public static final String MUSIC_ADRESS = "https://composer.example/";
    public static final String MUSIC_PROM = "Music promoted by RoyaltyFreePlanet";
    public static final String MUSIC_PROM_ADRESS = "https://www.youtube.com/channel/UC6-wx-04aMXk6a3m_fSXLEw";
    public static final String ATTR_ADRESS2 = "https://creativecommons.org/licenses/by-nc/3.0/";
    public final static String ATTR2 = "License: Creative Commons Attribution-NonCommercial 3.0 Unported";
    public final static String ATTR_ADRESS = "https://creativecommons.org/licenses/by/3.0/";
    public final static String ATTR = "License: Creative Commons Attribution 3.0";

    public static final String LOW_HEALTH = "lowhealth";
    public static final String HEALTH_FOR_STORE = "Health points ";
    public static final String CONFIRM = "confirm";
    public static final String ANIM_FIRST = "anim1";
    public static final String ACCESS_DENIED = "acces_den";
    public static final String TICTAC = "tictac";
    public static final String ORANGE = "ora";
    public static final String BLACK = "bla";
    public static final String BLUE = "blu";
    public static final String YELLOW = "yel";
    /**
     * The BLOW strings are non-final, so they can be swapped at runtime.
     */
    public static String BLOW = "0_blowFirst";
    public static String BLOW_FIRE_SMOKE = "0_blowSecond";
    public static String BLOW_FIRE_FIRE = "0_blowFifth";
    public static final String RED = "red";
    public static final String INITIAL_SCREEN = "init screen";

    public static final String TURN_OFF = "turnOff";
    /**
     * PLAYER_FRICTION and the other tuning floats without final can be changed at runtime. Values
     * derived from them at class load do not follow such changes.
     */
    static float PLAYER_FRICTION = 0.5f;
    static final float APPLY_FORCE_TO_CENTER_COEFF = 10f;
    static final float JUMP_UP_MAIN_HIP_COEFF = 7.2f;
    public final static float PLAYER_MAX_VELOCITY = 8f;
    /**
     * Paired bounds from 2 to 5, matching CANON_MIN and CANON_MAX; a range between them is
     * non-empty only while MIN stays below MAX.
     */
    static final float MAX_SHOOTER_INTERVAL = 5f;
    static final float MIN_SHOOTER_INTERVAL = 2f;
    static final float SLOW_COEFF = 13f;
    public static float SLOW_COEFF_MIRR = 18f;
    public static float MAP_JUMP_IMP_X = 25f;
    public static float MAP_JUMP_IMP_Y = 4f;
    static final float SLOW_COEFF_FOR_SUPP_BODY = 13f;
    static final float SLOW_COEFF_FOR_WALK = 10f;
    static final float SLOW_COEFF_STAND = 7f;
    static final float SLOW_COEFF_SIT = 6f;
    /**
     * Box2D gravity along y, which makes WORLD_NORM_VECTOR (0, -9.8) and GRAVITY_ABS 9.8.
     */
    static final float GRAVITY = -9.8f;
    /**
     * A single shared Vector2, which is mutable: changing its x or y in place changes it for every
     * reader, so code that scales it needs a copy.
     */
    public static final Vector2 WORLD_NORM_VECTOR = new Vector2(0, GRAVITY);
    public static float COMMON_OBJECT_DENSITY = 1.2f;
    public static float COMMON_OBJECT_RESTITUTION = 0.8f;
    public static float COMMON_OBJECT_FRICTION = 0.8f;
    public static float PLAYER_RESTITUTION = 0.01f;
    public static final float BUTTON_SIZE_PROPORTION = 11f;
    public static final float LIGHT_DENSITY = 25.46479f;
    public static final float LIGHT_WEIGHT_RED = 0.05f;
    static final float LIGHT_WEIGHT_GREEN = 0.02f;
    public static final float LIGHT_DIAMETER = 0.05f;
    static final float NPC_DISTANCE_MIRROR = 10f;
    static final float DIFF_FOR_SIT = 8f;
    final static float FORWARD_SPEED_FOR_SPIN = 5f;
    static final float RAGDOLL_LOW_VELOCITY_X = 1f;
    /**
     * Evaluated when the class loads; because GRAVITY is a compile-time constant, this yields 9.8
     * wherever the line sits.
     */
    static final float GRAVITY_ABS = Math.abs(GRAVITY);
    static final float FOOT_FRICTION = 10f;
    static final float RAGDOLL_LOW_VELOCITY_Y = 0.05f;
    public static final float SCROLL = 0.3f;
    public static final float ACTOR_TEXTURE_PROPORTION = 0.5f;
    static final float PLAYER_BODY_SENSOR_X_OFFSET = 0f;
    static final float PLAYER_BODY_SENSOR_SHAPE_PROP_X = 0.5f;
    static final float PLAYER_BODY_SENSOR_SHAPE_PROP_Y = 0.5f;
    static final float PLAYER_BODY_LINEAR_DUMPING = 1f;
    private static final float PLAYER_HEIGHT = 180;
    /**
     * Divisor from map units to physics units: getPolygonShape divides each vertex coordinate by
     * it, so 180 becomes 1.8. It is not final, but fields derived from it read it only once.
     */
    public static float PPM = 100f;
    /**
     * Computed once at class load from PPM, which must be declared above this line; with 180 and
     * 100, the result is -(1.8 / 20) = -0.09. If PPM were not yet initialised it would read 0, and
     * the result would be negative infinity. Later changes to PPM do not update this value.
     */
    static final float PLAYER_BODY_SENSOR_Y_OFFSET = -(PLAYER_HEIGHT / PPM / 20f);
    public static final String ROUND_BODY_TASER = "Shock cells ";
    public static final String NINETH_LEVEL = "008";
    public static final String EIGHTTH_LEVEL = "007";
    public static final String SEVENTH_LEVEL = "006";
    public static final String SIXTH_LEVEL = "005";
    public static final String FIFTH_LEVEL = "004";
    public static final String FOURTH_LEVEL = "003";
    public static final String THIRD_LEVEL = "002";
    public static final String SECOND_LEVEL = "001";
    /**
     * Level keys run from "000" to "008", zero-padded to three digits.
     */
    public static final String FIRST_LEVEL = "000";
    static float CANON_MIN = 2f;
    static float CANON_MAX = 5f;

    private static final Vector2 PLAYER_RIGHT_FORCE = new Vector2(5f, 0);
    /**
     * Mirrors the right force as (-5, 0); it reads PLAYER_RIGHT_FORCE, which is initialised first
     * because it is declared on the line above.
     */
    private static final Vector2 PLAYER_LEFT_FORCE = new Vector2(-PLAYER_RIGHT_FORCE.x, 0);
    public static final int MAX_ENEMY_QUANTITY = 6;
    public static final float WOUND_SCREEN_SHOW_TIME = 1f;
    public static final int GAME_BUTTON_QUANTITY = 6;

    public static final int ROUND_BOD_DAMAGE_FOR_PLAYER = 10;
    public static final int ROUND_BOD_DAMAGE_FOR_NPC = 30;
    /**
     * Type codes 1 and 0 must stay distinct for the two round body kinds to be told apart.
     */
    public static final int ROUND_HEAD_REMOVER_TYPE = 1;
    public static final int ROUND_BODY_PUNCHER_TYPE = 0;
    public static final float ROUND_BODY_IMPULSE_COEFF = 0.15f;
    public static final int RAMMED_BONUS = 2;
    /**
     * TIMER_CONSTANT_HALF is derived once at class load, giving 1; reassigning TIMER_CONSTANT
     * later leaves it at 1.
     */
    public static float TIMER_CONSTANT = 2f;
    public static float TIMER_CONSTANT_HALF = TIMER_CONSTANT / 2f;
    /**
     * Equals PLAYER_WEIGHT / PLAYER_VOLUME, 3000 / 16200 = 0.185185..., and PLAYER_VOLUME equals
     * PLAYER_HEIGHT times PLAYER_WIDTH, 180 × 90 = 16200. The value is written out, so changing
     * those three does not change it.
     */
    static float PLAYER_DENSITY = 0.18518518f;
    private static final float PLAYER_WIDTH = 90;
    private static final float PLAYER_VOLUME = 16200f;
    private static final float PLAYER_WEIGHT = 3000f;
    /**
     * Bonus lifetime range of 5 to 30; MIN must stay at or below MAX.
     */
    public static final float MAX_BONUS_LIFE_TIME = 30f;
    public static final float MIN_BONUS_LIFE_TIME = 5f;
    public static final float BONUS_MAX_WIDTH = 128f;
    public static final float DROP_SIZE = 0.7f;
    public static final String BODY_PUNCHER = "AP cells ";
    /**
     * Six frames of 0.1 each make one cycle of 0.6.
     */
    public static final float ANIM_FR_DUR = 0.1f;
    public static final int ANIM_FR_COUNT = 6;
    public final static int NPC_DAMAGE_BY_PLAYER_CONTACT = 3;
    public static final int SHOOT_BODY_PUNCH_BONUS = 3;
    public static final int ROUND_JOINT_DAMAGE = 20;
}
