// Stand-in: SmartRefreshLayout under its 1.x name, handing on to the 2.x class.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet

class SmartRefreshLayout(context: Context, attrs: AttributeSet?) : com.scwang.smart.refresh.layout.SmartRefreshLayout(context, attrs)
