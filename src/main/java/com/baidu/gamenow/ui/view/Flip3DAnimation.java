/*
 * Rotates a view about its vertical axis between two angles while moving it along the camera's z
 * axis, which gives a 3D flip. The Camera is created in initialize, which the framework calls
 * before any frame is applied. Each frame builds the rotation on the camera, copies it into the
 * transformation matrix, and then shifts that matrix so the turn happens around the pivot.
 */
package com.baidu.gamenow.ui.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3DAnimation  extends Animation {

    private final float pivotX;
    private final float pivotY;
    private final float fromDegrees;
    private final float toDegrees;
    private final float depth;
    private final boolean reverse;
    private Camera camera;

    public Flip3DAnimation(float fromDegrees, float toDegrees,
                           float pivotX, float pivotY, float depth,
                           boolean reverse) {

        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
        this.reverse = reverse;

    }

    @Override
    public void initialize(int width, int height,
                           int parentWidth, int parentHeight) {

        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();

    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {

        final float fromDegrees = this.fromDegrees;
        // The angle is linear in interpolatedTime: going from 0 to 90 degrees, time 0.5 gives 45.
        float degrees = fromDegrees
                + ((toDegrees - fromDegrees) * interpolatedTime);
        final float pivotX = this.pivotX;
        final float pivotY = this.pivotY;
        final Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();

        // save and restore stop each frame's translate and rotate from piling onto the next
        // frame's.
        camera.save();

        // With reverse, the z offset grows from 0 to depth over the run; otherwise it shrinks from
        // depth to 0.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }

        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin first and back afterwards puts the rotation axis through
        // (pivotX, pivotY) instead of through the origin.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);

    }
}
