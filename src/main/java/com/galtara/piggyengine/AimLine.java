package com.galtara.piggyengine;

import com.badlogic.gdx.math.Vector2;
import com.galtara.bubbles.Assets;

/**
 * Holds 300 preallocated points, so a path is capped at 300 segments with no allocation per frame.
 * The dot spacing is fixed at 30.
 */
public final class AimLine{private com.badlogic.gdx.graphics.g2d.TextureRegion particle;public int frame;public Vector2[] points;public int count;public float spacing,length,speed,snapTolerance=0,maxLength=6000;public final float dotSpacing;public int maxBounces;public AimLine(int bounces){this.maxBounces=bounces;dotSpacing=30;points=new Vector2[300];for(int i=0;i<points.length;i++)points[i]=new Vector2();particle=Assets.atlas.findRegion("misc/aimline_particle");}}
