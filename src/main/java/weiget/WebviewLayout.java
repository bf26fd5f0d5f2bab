package weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class WebviewLayout extends FrameLayout {

    private int[] mLocation;
    private int wb_minX,wb_minY;

    public WebviewLayout(Context context){
        this(context,null);
    }

    public WebviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on and has no effect.
        this(context, attrs);
    }

    // Scales x values (even indices) and y values (odd indices) and shifts them by the minimum offsets
    public void setLocation(int[] locations,float rates_x,float rates_y,int wb_min_x,int wb_min_y){
        wb_minX = wb_min_x;
        wb_minY = wb_min_y;
        mLocation = new int[locations.length];
        for(int i = 0; i < locations.length; i+=2){
            // The cast truncates toward zero after scaling and shifting.
            mLocation[i] = (int) ((locations[i]) * rates_x+wb_min_x);
        }
        for(int i = 1; i < locations.length; i+=2){
            mLocation[i] = (int) ((locations[i]) * rates_y+wb_min_y);
        }
    }

    // Each child uses four entries: x, y, width, height; width and height carry the offset, so it is removed
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        for(int i = 0; i < count; i++){
            View child = getChildAt(i);
            // Needs setLocation first and four entries per child. Example: width 100, rates_x 0.5
            // and wb_min_x 10 store 60, so right is left + 60 - 10, a width of 50.
            child.layout(mLocation[4 * i + 0],mLocation[4 * i + 1],mLocation[4 * i + 0]+mLocation[4 * i + 2]-wb_minX,
                    mLocation[4 * i + 1]+mLocation[4 * i + 3]-wb_minY);
        }
    }

}
