/*
 * Builds a leaderboard card for one of the top three users: a round avatar with a rank badge
 * overlaid at the top, a name line below it and a level line below that. Each constructor reads
 * the XML attributes into fields first, then calls initViews, which creates the four child views
 * from those fields and chains them top to bottom with ConstraintLayout constraints. The public
 * setters later change the stored values and refresh the matching child view.
 */
package com.garrilix.answer.mvvm.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.garrilix.answer.R
import unnamed.dpToPx
import unnamed.getDrawableCompat

/**
 * 描述　: 排行榜中取前三的用户
 */
class FirstThreeView : ConstraintLayout {
    private var nameView: TextView? = null
    private var headImgView: ShapeableImageView? = null
    private var passView: TextView? = null
    /**
     * The constructor replaces these defaults with the XML attribute values, which are null when
     * an attribute is not set.
     */
    private var name: String? = "名字"
    private var pass: String? = "第几关"
    private var headImg: String? = ""

    @Dimension
    private var size = 44f
    private var rankImg: Drawable? = getDrawableCompat(context, R.mipmap.setup_close)
    private var strokeColor: ColorStateList? = null

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // The attributes must be read before initViews runs, because initViews builds the children
        // from these fields.
        val a = context.obtainStyledAttributes(attrs, R.styleable.FirstThreeView)
        name = a.getString(R.styleable.FirstThreeView_name)
        pass = a.getString(R.styleable.FirstThreeView_passNum)
        headImg = a.getString(R.styleable.FirstThreeView_headImg)
        strokeColor = a.getColorStateList(R.styleable.FirstThreeView_strokeColor)
        rankImg = a.getDrawable(R.styleable.FirstThreeView_rankImg)
        // The fallback 44f is taken as raw pixels, not dp.
        size = a.getDimension(R.styleable.FirstThreeView_size, 44f)
        a.recycle()
        initViews()
    }

    private fun initViews() {
        headImgView = ShapeableImageView(context).apply {
            id = R.id.iv_head_img
            // Qualified with the outer class, because inside apply a bare strokeColor means the
            // image view's own property.
            strokeColor = this@FirstThreeView.strokeColor
            setPadding(1.dpToPx(), 1.dpToPx(), 1.dpToPx(), 1.dpToPx())
            strokeWidth = 2.dpToPx().toFloat()
            // A radius of half the side turns the square into a circle, e.g. size 44 gives radius
            // 22.
            shapeAppearanceModel = ShapeAppearanceModel
                .builder()
                .setAllCorners(CornerFamily.ROUNDED, size / 2)
                .build()
        }
        // toInt truncates, so a size of 44.7 gives a 44 px square.
        addView(headImgView, LayoutParams(size.toInt(), size.toInt()).apply {
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            // The 15dp top gap keeps the avatar below the parent's top edge, where the badge added
            // next is also anchored.
            topMargin = 15.dpToPx()
        })
        Glide.with(context).load(headImg).into(headImgView!!)

        // The badge is added after the avatar, so it is drawn over it where the two overlap.
        addView(ImageView(context).also { iv ->
            iv.setImageDrawable(rankImg)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
        })

        nameView = TextView(context).apply {
            maxWidth = 90.dpToPx()
            id = R.id.tv_rank_name
            text = name
            setTextSize(COMPLEX_UNIT_SP, 14f)
            setTextColor(context.getColor(R.color.color_BEA87A))
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            // This depends on the id given to the avatar in initViews.
            topToBottom = R.id.iv_head_img
            topMargin = 9.dpToPx()
        })

        // No id is set, since no other view is anchored to this one.
        passView = TextView(context).apply {
            maxWidth = 80.dpToPx()
            text = pass
            setTextSize(COMPLEX_UNIT_SP, 15f)
            setTextColor(context.getColor(R.color.color_896433))
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(passView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            topToBottom = R.id.tv_rank_name
            topMargin = 3.dpToPx()
        })
    }

    fun setHeadImg(url: String) {
        headImg = url
        // headImgView is created in initViews, which every constructor runs.
        Glide.with(context).load(headImg).into(headImgView!!)
    }

    fun setName(mName: String) {
        name = mName
        nameView?.text = mName
    }

    fun setPass(mPass: String) {
        pass = mPass
        // Unlike the XML value and setName, this text is parsed as HTML markup.
        passView?.text = Html.fromHtml(mPass)
    }
}
