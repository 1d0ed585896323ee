package az.plainpie.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import az.plainpie.PieView;

/**
 * Animates the pie from an angle of zero up to the angle the view held when this animation was
 * built.
 */
public class PieAngleAnimation extends Animation {

    private float targetAngle;
    private PieView pieView;

    public PieAngleAnimation(PieView pieView) {
        this.targetAngle = pieView.getPieAngle();
        this.pieView = pieView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle grows in step with interpolatedTime. With targetAngle 270 and time 0.5 the pie
        // shows 135.
        float angle = targetAngle * interpolatedTime;
        pieView.setPieAngle(angle);
        pieView.requestLayout();
    }
}
