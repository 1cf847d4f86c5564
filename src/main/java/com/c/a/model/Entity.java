package com.c.a.model;

/**
 * A moving thing in the scene with its animation state; -1 marks an unset animation or spot
 * animation.
 */
public abstract class Entity extends Renderable {

	public int height;
	public int orientation;
	public int sceneX;
	public int sceneZ;
	/**
	 * movementAnimation keeps its own elapsed and frame counters, so it can advance beside
	 * animation without disturbing it.
	 */
	public int animation = -1;
	public int animationDelay;
	public int animationElapsed;
	public int animationFrame;
	public int movementAnimation = -1;
	public int movementElapsed;
	public int movementFrame;
	public int graphicId = -1;
	public int graphicFrame;
	public int graphicHeight;
	public int standAnimation = -1;
	public int standTurnAnimation = -1;
	public int walkAnimation = -1;
	public int turnAroundAnimation = -1;
	public int turnRightAnimation = -1;
	public int turnLeftAnimation = -1;
	public int runAnimation = -1;
}
