/*
 * Layout params for a child of a FloatingActionsMenu that also own four PropertyAnimator objects:
 * two on "alpha" and two on a translation property. The constructor configures them from the menu
 * and its value g. attachView points all four at the child view and, on the first call only,
 * passes them to the objects returned by the menu's f and e. The static getters expose the two
 * translation animators.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.component.floatingview.FloatingActionsMenu;

public final class MenuAnimators
        extends ViewGroup.LayoutParams {
    final FloatingActionsMenu menu;
    private PropertyAnimator translateCollapse = new PropertyAnimator();
    private PropertyAnimator alphaShow = new PropertyAnimator();
    private boolean attached;
    private PropertyAnimator translateShow = new PropertyAnimator();
    private PropertyAnimator alphaHide = new PropertyAnimator();

    public MenuAnimators(FloatingActionsMenu extended, ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.menu = extended;
        this.translateCollapse.a(FloatingActionsMenu.b());
        this.alphaShow.a(FloatingActionsMenu.c());
        this.translateShow.a(FloatingActionsMenu.d());
        this.alphaHide.a(FloatingActionsMenu.d());
        this.alphaHide.a("alpha");
        // alphaHide runs from 1 to 0 and alphaShow from 0 to 1.
        this.alphaHide.a(new float[]{1.0f, 0.0f});
        this.alphaShow.a("alpha");
        this.alphaShow.a(new float[]{0.0f, 1.0f});
        // Values 0 and 1 animate along Y, and 2 and 3 along X; any other value leaves both
        // translation animators without a property name.
        switch (FloatingActionsMenu.g(extended)) {
            case 0:
            case 1: {
                this.translateShow.a("translationY");
                this.translateCollapse.a("translationY");
                break;
            }
            case 2:
            case 3: {
                this.translateShow.a("translationX");
                this.translateCollapse.a("translationX");
                break;
            }
        }
    }

    public final void attachView(View view) {
        this.alphaHide.a(view);
        this.translateShow.a(view);
        this.alphaShow.a(view);
        this.translateCollapse.a(view);
        // The attached flag stops repeated attachView calls from passing the same animators on
        // again, while each call still retargets them to the new view.
        if (!this.attached) {
            FloatingActionsMenu.f(this.menu).a(this.alphaHide);
            FloatingActionsMenu.f(this.menu).a(this.translateShow);
            FloatingActionsMenu.e(this.menu).a(this.alphaShow);
            FloatingActionsMenu.e(this.menu).a(this.translateCollapse);
            this.attached = true;
        }
    }

    public static PropertyAnimator getTranslateShow(MenuAnimators animators) {
        return animators.translateShow;
    }

    public static PropertyAnimator getTranslateCollapse(MenuAnimators animators) {
        return animators.translateCollapse;
    }
}
