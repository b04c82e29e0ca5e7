// Stand-in for the Baidu Map SDK (route search on Baidu's servers), not in the first commit: called members only.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
