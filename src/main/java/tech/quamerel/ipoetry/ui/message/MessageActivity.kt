/*
 * Shows a paged list of announcement messages with a skeleton placeholder, pull to refresh and
 * load more. onCreate wires the views and the adapter, then starts the first load. loadAnnounces
 * raises pageNum before each request; its success path appends the page, and its error path rolls
 * pageNum back. When the list ends up empty, a single cached EmptyBean is shown in its place.
 * Per-message actions go through showMessageOptions and markMessageRead, and MessageReadCallback
 * updates the list after a message is marked read.
 */
package tech.quamerel.ipoetry.ui.message

import com.drakeet.multitype.MultiTypeAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseActivity
import app.layout.EmptyViewBinder
import callbacks.ApiMapper
import app.callback.DispatchingCallback
import app.callback.MultiCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.dialog.ActionSheetDialog
import app.dialog.AlertViewDialog
import event.ConfigEvent
import app.flow.onClick
import app.inject.AppViewModelFactory
import app.navigation.IntentNavigator
import dagger.Lazy
import javax.inject.Inject
import messaging.DeleteConfirmListener
import messaging.EmptyMenuListener
import messaging.MessageActionListener
import messaging.MessageBinder
import app.network.ApiException
import app.network.ApiManager
import app.network.ErrorObserver
import app.network.ResultCallback
import app.network.CacheHelper
import ui.skeleton.SkeletonScreen
import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.model.BlankBean
import tech.quamerel.ipoetry.model.EmptyBean
import tech.quamerel.ipoetry.model.MessageBean
import tech.quamerel.ipoetry.model.ResponseBean
import tech.quamerel.ipoetry.model.UnreadBean
import tech.quamerel.ipoetry.ui.auth.LoginActivity
import constant.ConfigEventType
import unread.UnreadCallback
import util.ResourceUtils
import data.repository.MessageRepository
import java.util.ArrayList
import ui.skeleton.SkeletonView

class MessageActivity : BaseActivity(), MessageActionListener, EmptyViewBinder.EmptyActionListener {

    private var refreshLayout: SmartRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    var adapter: MultiTypeAdapter? = null
    /**
     * The same list instance is given to the adapter. Items are changed here and then shown by
     * calling notifyDataSetChanged.
     */
    var items: ArrayList<Any>? = null
    /**
     * Counts the pages loaded so far. It is 0 before any load, so the first request asks for page
     * 1.
     */
    @JvmField var pageNum = 0
    // pageNum before a pull to refresh, counted again if its page 1 fails
    @JvmField var pageBeforeRefresh = 0
    private var skeletonScreen: SkeletonScreen? = null
    private var emptyBean: EmptyBean? = null

    @Inject
    lateinit var viewModelFactory: Lazy<AppViewModelFactory>
    /**
     * Created on first use in loadAnnounces. The factory must already be injected by then.
     */
    private val viewModel by lazy<MessageRepository> {
        ViewModelProvider(this, viewModelFactory.get())[MessageRepository::class.java]
    }

    override fun getLayoutResId(): Int =
        R.layout.activity_message

    override fun isAnnotation(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<View>(R.id.iv_action_bar_back).onClick {
            finish()
        }

        findViewById<View>(R.id.iv_action_bar_more).onClick {
            if (!isFinishing) {
                ActionSheetDialog(this, arrayOf(
                    ResourceUtils.getString(R.string.message_handle_read_all),
                    ResourceUtils.getString(R.string.message_handle_delete_all)
                )).apply {
                    listener = EmptyMenuListener(this@MessageActivity)
                }.show()
            }
        }
        refreshLayout = findViewById(R.id.v_refresh)
        recyclerView = findViewById(R.id.rv_messages)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        refreshLayout?.setOnRefreshListener(MultiCallback(this, 4))
        refreshLayout!!.setOnLoadMoreListener(DispatchingCallback(this, 7))
        items = ArrayList()
        adapter = MultiTypeAdapter()
        adapter?.register(MessageBean::class.java, MessageBinder(this))
        adapter?.register(EmptyBean::class.java, EmptyViewBinder(this))
        // The adapter reads this list directly, so later changes to items appear after a notify.
        adapter?.items = items!!
        recyclerView!!.adapter = adapter
        // Starts at 0 so the increment in loadAnnounces requests page 1.
        pageNum = initialPosition
        // The skeleton covers the list until the first page answers. Both callbacks hide it only
        // when pageNum is 1.
        getSkeletonScreen().show()
        loadAnnounces()
    }

    override fun onResume() {
        super.onResume()
        // The unread count is fetched again on every resume and handled by UnreadCallback.
        CacheHelper.CacheProvider.create<UnreadBean>()
            .apply(ApiManager.Companion.getInstance().getMessageApi().unreadCount())
            .subscribe(ErrorObserver(UnreadCallback(), compositeDisposable))
    }

    override fun handleEvent(optional: ConfigEvent) {
        when (optional.type) {
            // A login event closes this screen. All other event types are ignored.
            ConfigEventType.LOGIN -> finish()
            else -> {}
        }
    }

    override fun showMessageOptions(bean: MessageBean?) {
        // Returns for a null bean or a missing id, which is why bean!! below holds.
        if (bean?.id.isNullOrEmpty()) return
        if (!isFinishing) {
            val items = mutableListOf(
                ResourceUtils.getString(R.string.delete)
            )
            // hasRead != true is true for both null and false, so the mark-read choice is offered
            // unless the message is known to be read.
            if (bean!!.hasRead != true) {
                items.add(ResourceUtils.getString(R.string.message_mark_read))
            }
            ActionSheetDialog(this, items.toTypedArray()).apply {
                listener = object : ActionSheetDialog.ItemSelectListener() {
                    override fun onItemSelected(item: String?) {
                        // The chosen action is matched by its displayed text, so the comparisons
                        // must use the same strings that built the menu.
                        if (item == ResourceUtils.getString(R.string.delete)) {
                            bean.let {
                                if (!it.id.isNullOrEmpty() && !isFinishing) {
                                    AlertViewDialog(
                                        this@MessageActivity,
                                        getString(R.string.alert_common_title),
                                        getString(R.string.alert_message_delete_desc),
                                        getString(R.string.cancel),
                                        getString(R.string.confirm),
                                        192
                                    ).apply {
                                        listener = DeleteConfirmListener(this@MessageActivity, it)
                                    }.show()
                                }
                            }
                        } else if (item == ResourceUtils.getString(R.string.message_mark_read)) {
                            markMessageRead(bean, true)
                        }
                    }
                }
            }.show()
        }
    }

    override fun onMessageClick(bean: MessageBean?) {
        // Tapping marks the message read without a toast. markMessageRead skips messages that are
        // already read.
        markMessageRead(bean, false)
        val urlScheme = bean?.announce?.urlScheme
        IntentNavigator.handleUri(this, urlScheme)
    }

    override fun onEmptyAction(emptyBean: EmptyBean?) {
        // Type 1 opens the login screen. Any other type reloads the list from page 1 with the
        // skeleton shown.
        if (emptyBean?.type == 1) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            pageNum = initialPosition
            // The empty view stands for no pages shown, so none are kept for a failed retry.
            pageBeforeRefresh = initialPosition
            getSkeletonScreen().show()
            loadAnnounces()
        }
    }

    fun markMessageRead(bean: MessageBean?, toast: Boolean) {
        if (bean == null || bean.id.isNullOrEmpty()) return
        // Skips the request when the message is already read.
        if (bean.hasRead == true) return
        val id = bean.id!!
        CacheHelper.CacheProvider.create<BlankBean>()
            .apply(ApiManager.Companion.getInstance().getMessageApi().markRead(id))
            .subscribe(ErrorObserver(MessageReadCallback(bean, this, toast),
                compositeDisposable
            ))
    }

    fun loadAnnounces() {
        // Raised before the request, so the callbacks see the page being fetched. A load more
        // after two pages goes from 2 to 3.
        pageNum++
        val source = ApiManager.Companion.getInstance().getMessageApi().messages(pageNum, "announce")
        CacheHelper.CacheProvider.create<ResponseBean<MutableList<Any>>>()
            .apply(source.map(ApiMapper(viewModel, 9)) as io.reactivex.Observable<ResponseBean<MutableList<Any>>>)
            .subscribe(
                ErrorObserver(object : ResultCallback<ResponseBean<MutableList<Any>>> {
                    override fun onError(e: ApiException?) {
                        if (pageNum == 1) {
                            skeletonScreen?.hide()
                        }
                        // Undoes the increment. A failed page 3 leaves pageNum at 2.
                        pageNum--
                        // The pages shown before a failed refresh stay, and so does their count.
                        if (pageNum == 0) {
                            // Only a failed page 1 lands here. Going 1 to 0 restores
                            // pageBeforeRefresh, so a failed refresh over 3 shown pages keeps
                            // pageNum at 3.
                            pageNum = pageBeforeRefresh
                        }
                        // Passing false tells the refresh layout that the refresh or load failed.
                        if (refreshLayout?.isRefreshing == true) {
                            refreshLayout?.finishRefresh(false)
                        } else if (refreshLayout?.isLoading == true) {
                            refreshLayout?.finishLoadMore(false)
                        }
                        // Shows the placeholder only when nothing is listed. Pages already shown
                        // stay as they were.
                        if (items.isNullOrEmpty()) {
                            items?.add(getEmptyBean(this@MessageActivity))
                        }
                        // getEmptyBean always returns one cached instance, so this finds the
                        // placeholder added earlier. checkEmpty gets true on failure and false on
                        // success.
                        if (items?.contains(getEmptyBean(this@MessageActivity)) == true) {
                            getEmptyBean(this@MessageActivity).checkEmpty(true)
                        }
                        adapter?.notifyDataSetChanged()

                    }

                    override fun onNext(respBean: ResponseBean<MutableList<Any>>?) {
                        // Page 1 replaces everything, including the skeleton and any earlier
                        // placeholder.
                        if (pageNum == 1) {
                            items?.clear()
                            skeletonScreen?.hide()
                        }
                        if (refreshLayout?.isRefreshing == true) {
                            refreshLayout?.finishRefresh()
                        } else if (refreshLayout?.isLoading == true) {
                            refreshLayout?.finishLoadMore(true)
                        }
                        // Stays true for null or empty data, so load more stops. A full page of 20
                        // gives false; a page of 7 gives true.
                        var noMore = true
                        if (!respBean?.data.isNullOrEmpty()) {
                            items?.addAll(respBean!!.data!!)
                            noMore = respBean!!.data!!.size < 20
                        }
                        if (items.isNullOrEmpty()) {
                            items?.add(getEmptyBean(this@MessageActivity))
                        }
                        if (items?.contains(getEmptyBean(this@MessageActivity)) == true) {
                            getEmptyBean(this@MessageActivity).checkEmpty(false)
                        }
                        adapter?.notifyDataSetChanged()
                        refreshLayout?.setNoMoreData(noMore)
                    }
                }, compositeDisposable))
    }

    /**
     * Builds the placeholder once and returns the same object afterwards, which keeps the contains
     * checks matching.
     */
    private fun getEmptyBean(activity: MessageActivity): EmptyBean {
        if (emptyBean == null) {
            emptyBean = EmptyBean(true)
        }
        return emptyBean!!
    }

    /**
     * Built once over the list and its adapter, so it needs recyclerView, which is set in
     * onCreate.
     */
    private fun getSkeletonScreen(): SkeletonScreen {
        if (skeletonScreen == null) {
            val builder = SkeletonScreen.Builder(recyclerView!!)
            builder.adapter = adapter
            builder.layoutResId = R.layout.layout_message_announce_skeleton
            skeletonScreen = builder.build()
        }
        return skeletonScreen!!
    }

    companion object {
        /**
         * The page count before any load. Resets set pageNum here so the next load asks for page
         * 1.
         */
        const val initialPosition = 0
    }

}
