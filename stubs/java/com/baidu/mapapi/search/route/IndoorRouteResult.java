package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's indoor route answer, which no registry serves: named by the listener only;
 * the stand-in plans driving routes alone.
 */
public class IndoorRouteResult extends SearchResult {
}
