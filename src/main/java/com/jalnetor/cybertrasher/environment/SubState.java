/*
 * Holds four percentages (body off, body switch, walker and stand), set once through a
 * package-private constructor.
 */
package com.jalnetor.cybertrasher.environment;

class SubState{

    float bodyOffPercent;
    float bodySwitchPercent;
    float walkerPercent;
    float standPercent;

    SubState(float bodyOffPercent, float bodySwitchPercent,float walkerPercent, float standPercent) {
   this.bodyOffPercent = bodyOffPercent;
   this.bodySwitchPercent = bodySwitchPercent;
   this.walkerPercent = walkerPercent;
   this.standPercent = standPercent;
    }
}
