/*
 * Implements a search bar that inflates an input field and a clear button into this layout. Each
 * text change updates the clear button's visibility and, when the text differs from the last seen
 * value, passes it to the registered listener. The clear button empties the input, which runs the
 * same path.
 */
package tech.quamerel.ipoetry.ui.search

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import tech.quamerel.ipoetry.R

/**
 * 搜索栏 — 输入框+清除按钮
 */
class SearchBarView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Exposed to Java as a public field rather than through a getter.
     */
    @JvmField
    val searchInput: EditText
    private val clearButton: ImageView

    init {
        // Inflating with this as root attaches the layout and returns this view, so the lookups
        // below search its children.
        val view = View.inflate(context, R.layout.layout_search_bar, this)
        searchInput = view.findViewById(R.id.et_search_view)
        clearButton = view.findViewById(R.id.iv_search_close)

        // 监听输入变化
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateClearButton(s)
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // 软键盘搜索按钮
        searchInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Returning true marks the search action as handled; other actions fall through to
                // default handling.
                true
            } else false
        }

        // 清除按钮点击
        clearButton.setOnClickListener {
            // Clearing fires onTextChanged, which hides this button and reports the empty text.
            searchInput.text.clear()
        }
    }

    private var textChangeListener: OnTextChangeListener? = null
    private var debounceHandler: Handler? = null
    @JvmField
    var lastText: String = ""

    fun setHint(resId: Int) {
        searchInput.setHint(resId)
    }

    fun setOnTextChangeListener(listener: OnTextChangeListener) {
        textChangeListener = listener
    }

    /**
     * For example, typing "a" over "" shows the button and reports "a". Setting identical text
     * again reports nothing.
     */
    fun updateClearButton(s: CharSequence?) {
        val text = s?.toString() ?: ""
        clearButton.visibility = if (text.isNotEmpty()) VISIBLE else GONE

        // 文本变化后触发回调
        if (text != lastText) {
            lastText = text
            postTextChange(text)
        }
    }

    fun postTextChange(text: String) {
        debounceHandler?.removeCallbacksAndMessages(null)
        debounceHandler = Handler(Looper.getMainLooper())
        // The listener is called directly within this call. If no listener is set, the change is
        // dropped, but lastText still advances.
        textChangeListener?.onSearchTextChanged(text)
    }

    /**
     * 隐藏软键盘
     */
    fun hideKeyboard() {
        val imm = searchInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 requests no special hide behaviour.
        imm.hideSoftInputFromWindow(searchInput.windowToken, 0)
    }

    interface OnTextChangeListener {
        fun onSearchTextChanged(text: String)
    }
}
