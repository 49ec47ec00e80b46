package ssic.cn.groupmeals.module.login;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * 该工具类用于生成想要的动画效果.
 * <p>
 * 用于控制动画的是 Duration, Interpolator(插值器), setFillAfter(), setStartOffset()四个参数
 * Duration 是动画的持续时间
 * Interpolator 动画的插值器
 * setFillAfter(true) 保持动画结束时的状态, 如果设置为false View会恢复原状.
 * setStartOffset() 设置动画开始之前的延迟时间
 */
public class AnimationHelper {
    private AnimationHelper() {

    }

    public static Animation createRotate3dExitAnimation() {

        // 从0度旋转到90度
        final Rotate3dAnimation animation = new Rotate3dAnimation(0, 90f, true);
        animation.setDuration(300);
        // 不保持状态, 让View恢复原状
        animation.setFillAfter(false);
        // 这里是加速插值器, 速度越来越快
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    public static Animation createRotate3dEnterAnimation() {
        // 从270到360, 被收起来的View又回到了原来的样子
        final Rotate3dAnimation animation = new Rotate3dAnimation(270f, 360f, false);
        // 动画持续时间
        animation.setDuration(600);
        // 设置动画延迟开始时间
        animation.setStartOffset(300);
        // 不保持动画执行结束时的状态
        animation.setFillAfter(false);
        // 设置减速的插值器, 从快到慢
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }
}
