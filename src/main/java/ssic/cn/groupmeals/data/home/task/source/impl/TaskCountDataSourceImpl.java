/*
 * getTaskCount has an empty body, so calling it sends no request and reports nothing.
 */
package ssic.cn.groupmeals.data.home.task.source.impl;

import ssic.cn.groupmeals.data.home.task.source.TaskCountDataSource;

public class TaskCountDataSourceImpl implements TaskCountDataSource {

    @Override
    public void getTaskCount() {
    }
}
