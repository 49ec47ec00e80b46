/*
 * getMenuList has an empty body, so calling it sends no request and reports nothing.
 */
package ssic.cn.groupmeals.data.home.menu.source.impl;

import ssic.cn.groupmeals.data.home.menu.source.MenuListDataSource;

public class MenuListDataSourceImpl implements MenuListDataSource {

    @Override
    public void getMenuList() {

    }
}
