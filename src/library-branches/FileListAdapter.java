package unnamed;

/**
 * Library branches moved out of unnamed/FileListAdapter.java (not compiled): every kind but 0 is
 * appcompat ScrollingTabContainerView's tab adapter (`TabItemView` = its TabView). It needs
 * ScrollingTabContainerView's private tab layout (`d`) and its private TabView class; the served
 * ScrollingTabContainerView builds its own adapter.
 */
public final class FileListAdapter {
    public int getCount() {
    	switch (kind) {
    	    default -> {
    	            return ((ScrollingTabContainerView)source).d.getChildCount();
    	    }
    	}
    }

    public Object getItem(int position) {
        ((TabItemView) ((ScrollingTabContainerView)source).d.getChildAt(position)).getClass();
        return null;
    }

    public View getView(int position, View view, ViewGroup parent) {
    	switch (kind) {
    	    default -> {
    	        // getItem yields no tab here, so both branches end in an exception.
    	        if (view == null) {
    	            ScrollingTabContainerView tabContainer = (ScrollingTabContainerView)source;
    	            getItem(position);
    	            new TabItemView(tabContainer, tabContainer.getContext());
    	            throw null;
    	        }
    	        TabItemView tabView = (TabItemView)view;
    	        getItem(position);
    	        throw null;
    	    }
    	}
    }
}
