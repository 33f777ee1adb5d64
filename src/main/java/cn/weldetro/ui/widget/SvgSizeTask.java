/*
 * Reloads the owning view's SVG resource. Holding its pathLock, it sets the drawable size to the
 * new view size minus padding, rebuilds the paths at that size and refreshes them.
 */
package cn.weldetro.ui.widget;

class SvgSizeTask implements Runnable
{
    

    SvgSizeTask(final ShapeMaskView view, final int width, final int height)
    {
        super();
        this.view = view;
        this.width = width;
        this.height = height;
    }
    
    private final int height;
    final ShapeMaskView view;
    private final int width;
    
    @Override
    public void run()
    {
        this.view.pathBuilder.load(this.view.getContext(), this.view.svgResourceId);
        synchronized (this.view.pathLock)
        {
            // For a width of 200 with 10 pixels of left and right padding, svgWidth becomes 180.
            this.view.svgWidth = this.width - this.view.getPaddingLeft() - this.view.getPaddingRight();
            this.view.svgHeight = this.height - this.view.getPaddingTop()
                    - this.view.getPaddingBottom();
            this.view.paths = this.view.pathBuilder.buildPaths(this.view.svgWidth, this.view.svgHeight);
            this.view.refreshPaths();
        }
    }
}
