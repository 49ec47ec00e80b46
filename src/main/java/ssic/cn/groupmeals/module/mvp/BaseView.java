package ssic.cn.groupmeals.module.mvp;

/**
 * MVP中View层的标记接口
 */
public interface BaseView {
}
