/*
 * Holds only the item list of one page of a paged response.
 */
package ssic.cn.groupmeals.base;

import java.util.List;

/**
 * 分页接口返回的一页数据
 */
public class PageResult<T> {

    private List<T> results;

    public List<T> getResults() {
        return results;
    }
}
