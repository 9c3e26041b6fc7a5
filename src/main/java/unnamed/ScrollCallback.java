/*
 * Listener for a paged scroll: one call receives page and pixel values during scrolling, the other
 * receives page counts and an isEnd flag.
 */
package unnamed;

public interface ScrollCallback {

    void onScrollProgress(int currentPage,
                          int totalSizePx,
                          int pageSizePx,
                          int offsetInPageOneBased
    );

    void onScrollLimit(int pageCount,
                       int currentPage,
                       int offsetInPage,
                       boolean isEnd
    );
}
