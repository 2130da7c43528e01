// Stand-ins: empty design classes that the SmartRefreshLayout kernel names.
package android.support.design.widget

class CoordinatorLayout

class AppBarLayout { interface OnOffsetChangedListener }
