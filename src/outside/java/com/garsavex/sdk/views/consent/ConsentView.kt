/*
 * Builds a scrolling consent screen from a layout binding and fills in its colours, localized
 * texts, button widths and click handlers. render first installs the given GarsavexTheme as
 * current, then calls initDefaultConsent, which reads its strings through
 * GarsavexTheme.currentStrings(), and clears the theme in a finally block. Text that carries a
 * link goes through buildLinkedText, and taps are forwarded to the ConsentListener.
 */
package com.garsavex.sdk.views.consent

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.garsavex.sdk.internal.ButtonWidthType
import com.garsavex.sdk.internal.ConsentViewBinding
import com.garsavex.sdk.internal.LinkSpan
import com.garsavex.sdk.internal.LocalizedStrings
import com.garsavex.sdk.internal.TextAlignment
import com.garsavex.sdk.internal.ThemeResources
import com.garsavex.sdk.internal.GarsavexTheme
import com.garsavex.sdk.internal.align
import com.garsavex.sdk.internal.applyWidthType
import com.garsavex.sdk.internal.formatAsHtml
import com.garsavex.sdk.internal.inflater

class ConsentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * Read only when a click happens, not when the view is built, so it can be set before or after
     * render; while it is null, clicks do nothing.
     */
    var listener: ConsentListener? = null

    private fun initDefaultConsent(res: ThemeResources, alignContentLeft: Boolean, buttonWidthType: ButtonWidthType) {
        // Only callable inside render's try block, because the strings come from the theme that
        // render sets and later clears.
        val strings = GarsavexTheme.currentStrings()
        val binding = ConsentViewBinding.inflate(inflater(), this)

        with(binding) {
            consentRoot.setBackgroundColor(res.palette().backgroundColor())

            consentTitle.apply {
                text = strings.consentTitleText().formatAsHtml()
                // Without alignContentLeft the title keeps the alignment set by the layout.
                if (alignContentLeft) align(TextAlignment.START)
            }

            consentCancel.applyWidthType(buttonWidthType)
            consentAgree.applyWidthType(buttonWidthType)
            // Only the MAX_WIDTH case changes the layout constraints; reassigning layoutParams
            // makes the view take up the edited values.
            if (buttonWidthType == ButtonWidthType.MAX_WIDTH) {
                consentCancel.apply {
                    (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                        it.l = ConstraintSet.PARENT_ID
                        layoutParams = it
                    }
                }

                consentAgree.apply {
                    (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                        // Anchors consentAgree to consentCancel by id, so consentCancel must
                        // already be inflated with that id.
                        it.k = consentCancel.id
                        layoutParams = it
                    }
                }
            }

            dataSharingTitle.text = buildLinkedText(strings.dataSharingTitleText(), strings, res)
            consentAgree.text = strings.agreeButtonText()
            consentAgree.click { listener?.onAgree() }
            consentCancel.text = strings.cancelButtonText()
            consentCancel.click { listener?.onCancel() }
            requiredData.text = strings.requiredDataHeading()
            requiredDataText1.text = strings.requiredDataItem1()
            requiredDataText2.text = strings.requiredDataItem2()
            fineprint.text = strings.fineprintText()
            fineprintLink.apply {
                // The template gets the "__LINK__" placeholder, which buildLinkedText then swaps
                // for the real link text; the movement method lets taps reach the span.
                text = buildLinkedText(strings.fineprintLinkTemplate("__LINK__").toString(), strings, res, hasLink = true)
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Replaces the placeholder case-insensitively, formats the result as HTML, then spans the
     * first match of the link text. For example, if the formatted text reads "Read our policy."
     * with link text "policy", the span covers indices 9 to 15.
     */
    private fun buildLinkedText(
        from: CharSequence,
        strings: LocalizedStrings,
        res: ThemeResources,
        hasLink: Boolean = false
    ): SpannableString = from.toString()
        .let { text ->
            if (hasLink) text.replace("__LINK__", strings.linkText().toString(), ignoreCase = true) else text
        }
        .formatAsHtml()
        .apply {
            if (hasLink) {
                setSpan(
                    LinkSpan({ listener?.onLinkClick() }, res.palette().linkColor()),
                    indexOf(strings.linkText().toString()),
                    indexOf(strings.linkText().toString()) + strings.linkText().toString().length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }

    fun render(
        viewDependencies: GarsavexTheme,
        res: ThemeResources,
        alignContentLeft: Boolean,
        buttonWidthType: ButtonWidthType
    ) {
        // The view reads its strings from the dependencies that are current while it is built
        GarsavexTheme.setCurrent(viewDependencies)
        // The finally block clears the current theme even if building the view throws.
        try {
            initDefaultConsent(res, alignContentLeft, buttonWidthType)
        } finally {
            GarsavexTheme.clearCurrent()
        }
    }

    interface ConsentListener {
        fun onAgree()
        fun onCancel()
        fun onLinkClick()
    }

    companion object
}
