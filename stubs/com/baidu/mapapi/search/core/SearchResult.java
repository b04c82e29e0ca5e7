// Stand-in for the Baidu Map SDK (route search on Baidu's servers), not in the first commit: called members only.
package com.baidu.mapapi.search.core;

/** A search answer: error is NO_ERROR when the answer carries data. */
public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR, SEARCH_SERVER_INTERNAL_ERROR }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
