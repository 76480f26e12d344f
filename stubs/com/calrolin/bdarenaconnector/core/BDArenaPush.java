// Stand-in for the Arena game-services SDK (no server here): Arena push messaging. The project only
// receives it in callbacks, so it has no members.
package com.calrolin.bdarenaconnector.core;

public class BDArenaPush {
}
