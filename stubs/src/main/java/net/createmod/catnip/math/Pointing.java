// Stand-in for Catnip's net.createmod.catnip.math.Pointing: the direction an overlay arrow points.
package net.createmod.catnip.math;

public enum Pointing {
	UP,
	LEFT,
	DOWN,
	RIGHT
}
