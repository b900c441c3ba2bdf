/*
 * Binds a single search-box row and reports its text changes to a SearchListener. Binding calls
 * setText, which fires the TextWatcher. So a bound keyword goes through onQueryChanged and reaches
 * onSearch, unless it equals the last reported query. Editor actions and close-button clicks are
 * handed to SearchEditorActionListener and ClickRouter, each given this holder.
 */
package app.explore

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.author.ClickRouter
import app.ui.base.BaseAdapter
import search.SearchParams
import tech.quamerel.ipoetry.R

class SearchAdapter(val listener: SearchListener) : BaseAdapter<SearchParams>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return SearchViewHolder(
            inflater.inflate(R.layout.layout_explore_search, parent, false), listener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: SearchParams) {
        val viewHolder = holder as SearchViewHolder
        val searchBean = item as SearchParams
        // A null keyword binds as an empty box, and the cursor is then moved to the end of the
        // text.
        viewHolder.searchInput.setText(searchBean.keyword ?: "")
        viewHolder.searchInput.setSelection(viewHolder.searchInput.text.length)
    }

    class SearchViewHolder(itemView: View, val listener: SearchListener) :
        BaseViewHolder(itemView) {
        @JvmField
        val searchInput: EditText = itemView.findViewById(R.id.et_search_view)
        val closeButton: ImageView = itemView.findViewById(R.id.iv_search_close)
        var searchHandler: Handler? = null
        @JvmField
        var lastQuery: String? = null

        init {
            searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    this@SearchViewHolder.onQueryChanged(charSequence)
                }

                override fun afterTextChanged(editable: Editable?) {}
            })
            searchInput.setOnEditorActionListener(SearchEditorActionListener(this))
            closeButton.setOnClickListener(ClickRouter(this, 3))
        }

        /**
         * Hides the soft keyboard for the input's window when the row is unbound.
         */
        override fun onUnbind() {
            val inputMethodManager =
                searchInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(searchInput.windowToken, 0)
        }

        fun onQueryChanged(input: CharSequence?) {
            val query: String
            // Null input and empty input both become the empty query and hide the close button.
            if (input == null || input.toString().isEmpty()) {
                closeButton.visibility = View.GONE
                query = ""
            } else {
                closeButton.visibility = View.VISIBLE
                query = input.toString()
            }
            // Only report the query when it actually changed
            if (query != lastQuery) {
                lastQuery = query
                postSearch(query)
            }
        }

        fun postSearch(query: String?) {
            // Clears anything pending on the previous handler and replaces it with a new
            // main-looper handler, then calls onSearch directly on the caller's thread.
            if (searchHandler != null) {
                searchHandler!!.removeCallbacksAndMessages(null)
            }
            searchHandler = Handler(Looper.getMainLooper())
            listener.onSearch(query)
        }

        companion object {
            @JvmField
            val initialState = 0
        }
    }

    interface SearchListener {
        fun onSearch(query: String?)
    }
}
