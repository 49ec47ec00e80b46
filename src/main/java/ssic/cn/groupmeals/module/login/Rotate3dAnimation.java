/*
 * Animation that turns a view about the vertical axis through its centre while moving it along Z.
 * applyTransformation interpolates the angle linearly and moves the camera from 0 to 300 units
 * when reverse is true, or from 300 back to 0 when it is false. It builds a matrix that the
 * framework applies to the view. initialize must run first, because it sets the centre and creates
 * the Camera.
 */
package ssic.cn.groupmeals.module.login;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕View中心的Y轴做3D翻转的动画
 * reverse为true时View随动画向屏幕内退远，为false时从远处回到原位
 */
public class Rotate3dAnimation extends Animation {

    //Z轴方向的最大距离
    private static final float DEPTH_Z = 300.0f;

    private final float mFromDegrees;
    private final float mToDegrees;
    private final boolean mReverse;
    private float mCenterX;
    private float mCenterY;
    private Camera mCamera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mReverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        //以View的中心为旋转中心
        mCenterX = width / 2f;
        mCenterY = height / 2f;
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: from 0 to 90 degrees at interpolatedTime 0.5 gives 45 degrees.
        final float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
        final Camera camera = mCamera;
        final Matrix matrix = t.getMatrix();

        // save and restore keep each frame's translate and rotate from adding up on the shared
        // Camera.
        camera.save();
        if (mReverse) {
            camera.translate(0.0f, 0.0f, DEPTH_Z * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, DEPTH_Z * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        //把旋转中心从左上角移到View中心
        matrix.preTranslate(-mCenterX, -mCenterY);
        // Camera turns about the origin, so the matrix first shifts the view's centre to the
        // origin and then back; for a 200x100 view that is (-100, -50) and then (+100, +50).
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
