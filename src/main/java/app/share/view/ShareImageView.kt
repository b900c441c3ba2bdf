/*
 * Builds a poster view for sharing a poem: it inflates its layout, paints a diagonal three-color
 * gradient background, applies a stored font-size preference, and fills title, author and body
 * text from a PoemBean. setWatermarkType switches between a bottom image watermark, a QR-code
 * watermark container, or neither, by rewriting the content container's margins and toggling
 * visibility. The QR variant reads the stored poem's share URL, so setPoemBean should run first.
 * onMeasure then uses the current type and the heights from measureContentHeight, and when the
 * stacked height is below the screen width it pads the title top and content bottom equally to
 * reach it.
 */
package app.share.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.model.PoemBean
import tech.quamerel.ipoetry.ui.other.ShadowLayout
import app.common.FontManager
import qrcode.QrEncoder
import util.DensityUtils
import util.PreferenceManager
import util.ScreenUtils
import java.util.Hashtable

/***
 * 分享海报
 */
class ShareImageView(context: Context) : ConstraintLayout(context) {

    /**
     * Style codes for setWatermarkType; any other value hides both watermarks.
     */
    companion object {
        const val WATERMARK_TYPE_1 = 1
        const val WATERMARK_TYPE_2 = 2
    }

    /**
     * Set 1 margins are for the image watermark and the no-watermark style; set 2 margins are for
     * the QR style. Being lazy, each dp conversion runs only on first use.
     */
    private val horMargin1 by lazy { DensityUtils.dp(10f) }
    private val topMargin1 by lazy { DensityUtils.dp(20f) }
    private val bottomMargin1 by lazy { DensityUtils.dp(37f) }

    private val horMargin2 by lazy { DensityUtils.dp(20f) }
    private val topMargin2 by lazy { DensityUtils.dp(40f) }
    private val bottomMargin2 by lazy { DensityUtils.dp(40f) }

    /**
     * Base inner gaps for the title top and content bottom; onMeasure adds the centering pad on
     * top of these.
     */
    private val innerTopMargin by lazy { DensityUtils.dp(38f) }
    private val innerBottomMargin1 by lazy { DensityUtils.dp(18f) }
    private val innerBottomMargin2 by lazy { DensityUtils.dp(38f) }

    /**
     * Target height that onMeasure pads the content up to.
     */
    private val screenWidth by lazy {
        ScreenUtils.screenWidth()
    }

    /**
     * Fixed height counted for the QR watermark block in onMeasure.
     */
    private val watermarkHeight by lazy { DensityUtils.dp(68f) }
    /**
     * Starts at WATERMARK_TYPE_1, so a first setWatermarkType(WATERMARK_TYPE_1) returns early and
     * the margins from the layout file stay in effect.
     */
    private var watermarkType = WATERMARK_TYPE_1

    private var backgroundDrawable: GradientDrawable? = null
    private lateinit var titleView: TextView
    private lateinit var metaView: TextView
    private lateinit var contentView: TextView
    private lateinit var watermarkImage: ImageView
    private lateinit var contentContainer: ShadowLayout
    private lateinit var watermarkContainer: ConstraintLayout

    /**
     * Kept so setWatermarkType can read the share URL later.
     */
    private var poem: PoemBean? = null

    /**
     * Children are looked up right after inflation, so every lateinit view is set before any
     * public method can run.
     */
    init {
        View.inflate(context, R.layout.layout_share_image_view, this)
        clipChildren = false
        clipToPadding = false

        // Linear gradient from top-left to bottom-right across three color stops.
        if (backgroundDrawable == null) {
            backgroundDrawable = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.TL_BR
            }
            backgroundDrawable?.gradientType = GradientDrawable.LINEAR_GRADIENT
            backgroundDrawable?.colors = listOf(
                Color.parseColor("#4B6E5A"),
                Color.parseColor("#899772"),
                Color.parseColor("#4A5E45")
            ).toIntArray()
        }
        background = backgroundDrawable

        titleView = findViewById(R.id.tv_item_title)
        metaView = findViewById(R.id.tv_item_meta)
        contentView = findViewById(R.id.tv_item_content)
        watermarkImage = findViewById(R.id.iv_share_bottom_watermark_1)
        contentContainer = findViewById(R.id.v_share_content_container)
        watermarkContainer = findViewById(R.id.cl_share_bottom_watermark_container)

        // Adds a fixed 13dp between body lines on top of the normal line height.
        contentView.setLineSpacing(DensityUtils.dp(13f).toFloat(), 1.0f)
        setFontType(FontManager.instance.value.typeface)

        // 字体大小
        val fontSize = PreferenceManager.getInstance().getString("SP_APPEARANCE_FONT_SIZE")
        val contentTextSize: Float
        // The values "small" and "large" pick the smaller and larger sets; anything else, null
        // included, gets the 24/14/16 middle set. Sizes are in dip, so the system font scale does
        // not change them.
        when (fontSize) {
            "small" -> {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                metaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                contentTextSize = 14f
            }
            "large" -> {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f)
                metaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                contentTextSize = 18f
            }
            else -> {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                metaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                contentTextSize = 16f
            }
        }
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentTextSize)
    }

    /***
     * 设置水印样式
     */
    fun setWatermarkType(type: Int) {
        // Repeating the current type does nothing, so the QR code is not rebuilt if the poem
        // changes afterwards.
        if (watermarkType == type) { return }
        watermarkType = type
        when (type) {
            WATERMARK_TYPE_1 -> {
                // Image watermark: narrow sides and a taller bottom margin leave room for the
                // image under the content.
                var layoutParams = contentContainer.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = topMargin1
                layoutParams.bottomMargin = bottomMargin1
                layoutParams.leftMargin = horMargin1
                layoutParams.rightMargin = horMargin1
                contentContainer.layoutParams = layoutParams
                watermarkImage.visibility = View.VISIBLE
                watermarkContainer.visibility = View.GONE
            }
            // QR style: wider margins on all sides, image hidden, QR container shown.
            WATERMARK_TYPE_2 -> {
                var layoutParams = contentContainer.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = topMargin2
                layoutParams.bottomMargin = bottomMargin2
                layoutParams.leftMargin = horMargin2
                layoutParams.rightMargin = horMargin2
                contentContainer.layoutParams = layoutParams
                watermarkImage.visibility = View.GONE
                watermarkContainer.visibility = View.VISIBLE

                // 设置二维码地址
                val shareUrl = if (poem?.shareUrl.isNullOrEmpty()) {
                    "https://share.example"
                } else {
                    poem?.shareUrl
                }
                // An empty or missing poem URL falls back to a fixed address, so the QR code is
                // always attempted in this branch.
                val qrCodeImage = findViewById<ImageView>(R.id.iv_share_qr_code)
                var bitmap: Bitmap? = null
                // The bitmap is always 150 by 150 pixels, one pixel per matrix cell read.
                val matrixWidth = 150
                var matrixHeight = 150
                val colorBlack = Color.parseColor("#A3A3A3")
                val colorWhite = Color.parseColor("#FAFBFD")
                if (!shareUrl.isNullOrEmpty()) {
                    try {
                        val hints = Hashtable<EncodeHintType, String>()
                        // UTF-8 text, lowest error-correction level and no quiet zone around the
                        // code.
                        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
                        hints[EncodeHintType.ERROR_CORRECTION] = "L"
                        hints[EncodeHintType.MARGIN] = "0"
                        var matrix = QrEncoder().encode(shareUrl, hints)
                        val pixels = IntArray(matrixWidth * matrixHeight)
                        // Row-major fill: cell (x, y) goes to index y * 150 + x, so (3, 2) lands
                        // at 303. Set cells take the darker color, others the lighter one.
                        for (y in 0..<matrixHeight) {
                            for (x in 0..<matrixWidth) {
                                if (matrix[x, y]) {
                                    pixels[y * matrixWidth + x] = colorBlack
                                } else {
                                    pixels[y * matrixWidth + x] = colorWhite
                                }
                            }
                        }
                        bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888)
                        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight)
                    } catch (e: WriterException) {
                        e.printStackTrace()
                    }
                }
                bitmap?.let {
                    qrCodeImage.setImageBitmap(it)
                }
            }
            else -> {
                // No watermark: set 1 side and top margins, with topMargin1 also used for the
                // bottom.
                var layoutParams = contentContainer.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = topMargin1
                layoutParams.bottomMargin = topMargin1
                layoutParams.leftMargin = horMargin1
                layoutParams.rightMargin = horMargin1
                contentContainer.layoutParams = layoutParams
                watermarkImage.visibility = View.GONE
                watermarkContainer.visibility = View.GONE
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children must be measured first, since measureContentHeight reads their measured
        // heights.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (watermarkType == WATERMARK_TYPE_2) {
            // Stacked height of the QR style: outer margins, inner gaps, text block and the
            // watermark block.
            val contentHeight = topMargin2 + bottomMargin2 + innerTopMargin + innerBottomMargin1 +
                    measureContentHeight() + watermarkHeight
            if (contentHeight < screenWidth) {
                // The shortfall is split evenly: screenWidth 1080 and contentHeight 880 give 100
                // extra on the title top and on the content bottom. Setting layoutParams requests
                // another layout, and because each margin is rebuilt from its inner base it does
                // not keep growing.
                val margin = ((screenWidth - contentHeight) / 2.0f).toInt()
                var layoutParams = titleView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = innerTopMargin + margin
                titleView.layoutParams = layoutParams
                layoutParams = contentView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomMargin = innerBottomMargin1 + margin
                contentView.layoutParams = layoutParams
            }
        } else {
            // Image style uses bottomMargin1 below the content and the no-watermark style uses
            // topMargin1, matching what setWatermarkType set.
            val topBotMargin = if (watermarkType == WATERMARK_TYPE_1) bottomMargin1 else topMargin1
            val contentHeight = topMargin1 + topBotMargin + innerTopMargin +
                    innerBottomMargin2 + measureContentHeight()
            if (contentHeight < screenWidth) {
                val margin = ((screenWidth - contentHeight) / 2.0f).toInt()
                var layoutParams = titleView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = innerTopMargin + margin
                titleView.layoutParams = layoutParams
                layoutParams = contentView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomMargin = innerBottomMargin2 + margin
                contentView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Applies one typeface to all three text views; the constructor calls it with the FontManager
     * typeface.
     */
    fun setFontType(typeface: Typeface) {
        titleView.typeface = typeface
        metaView.typeface = typeface
        contentView.typeface = typeface
    }

    /**
     * A null poem takes the start-aligned branch, hides the author line and leaves title and body
     * empty.
     */
    fun setPoemBean(poem: PoemBean?) {
        this.poem = poem
        // "shi" centers everything; "ci" and "wen" center only the headings; any other genre
        // start-aligns all three.
        when (poem?.genre) {
            "shi" -> {
                titleView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                metaView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                contentView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
            "ci", "wen" -> {
                titleView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                metaView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                contentView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            }
            else -> {
                titleView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                metaView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                contentView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            }
        }

        // 作者
        val author = poem?.author?.from
        // The author line is shown only when the name is non-empty, which also decides whether
        // measureContentHeight counts it.
        if (author.isNullOrEmpty()) {
            metaView.visibility = View.GONE
        } else {
            metaView.visibility = View.VISIBLE
            metaView.text = author
        }

        // 诗名和内容
        titleView.text = poem?.title?.trim() ?: ""
        // Surrounding whitespace is trimmed so it does not add blank lines to the measured height.
        contentView.text = poem?.content?.trim() ?: ""
    }

    /**
     * Sums title height, author height plus its top margin when visible, and body height plus its
     * top margin. The title's own top margin is left out because onMeasure adds the inner gaps
     * separately.
     */
    fun measureContentHeight(): Int {
        var contentHeight = titleView.measuredHeight
        if (metaView.visibility == View.VISIBLE) {
            contentHeight += metaView.measuredHeight +
                    (metaView.layoutParams as ConstraintLayout.LayoutParams).topMargin
        }
        contentHeight += contentView.measuredHeight +
                (contentView.layoutParams as ConstraintLayout.LayoutParams).topMargin
        return contentHeight
    }

}
