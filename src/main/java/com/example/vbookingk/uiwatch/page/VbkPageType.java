// Stand-in for the maker's com.example.vbookingk.uiwatch.page.VbkPageType (not in the first commit), written by this project.
package com.example.vbookingk.uiwatch.page;

/** What the UI watch records about a page: its type ("Native", "CRN", "H5"), product, url, and whether it is watched by custom rules. */
public interface VbkPageType {

    String getType();

    String getProductName();

    String getUrl();

    boolean isCustomWatch();
}
