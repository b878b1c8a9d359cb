/*
 * Turns a custom tag markup into an HTML document with inline styles, a stylesheet and a jQuery
 * script, by extending jsoup's XML tree builder. While tokens stream in, each start tag's name and
 * attributes are packed into a JSON "attributes" attribute, and open elements are closed early by
 * tag-name rules, because the markup leaves many tags unclosed. After parsing, runParser moves
 * everything into body and rewrites the tree bottom-up into standard tags. The converters fill id
 * maps that addInlineScript then turns into width and height adjustments run on document ready.
 * The "attributes" markers are stripped last.
 */
package org.jsoup.parser

import android.net.Uri
import android.text.Html
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.util.getLibraryFilePath
import com.zenvavo.calcreader.util.getOrEmpty
import com.zenvavo.calcreader.util.javascript.javascriptElementId
import com.zenvavo.calcreader.util.javascript.javascriptMethodCall
import org.json.JSONObject
import org.jsoup.nodes.DataNode
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node

/**
 * libraryPath is the base that image and video paths are resolved against through
 * getLibraryFilePath.
 */
class CalcReaderXmlTreeBuilder(private val libraryPath: String): XmlTreeBuilder() {
    /**
     * Class names shared by the converters and the rules in addStylesheet, so renaming one means
     * changing the matching CSS selector too.
     */
    object HtmlClass {
        const val IMG_WRAPPER = "img-wrapper"
        const val IMG_CAPTION = "img-caption"
        const val LINE_BREAK_MARGIN = "line-break-margin"
        const val TAB = "tab"
        const val INDENTED_TAB = "indented-tab"
        const val HEIGHT_CONSTRAINED = "height-constrained"
        const val HEIGHT_CONSTRAINT = "height-constraint"
        const val PARENTHESIZED = "parenthesized"
    }

    /**
     * Name of the attribute holding the JSON values: written in encodeAttributes, read by
     * parseAttributes and removed by removeAttributeMarkers.
     */
    object HtmlAttribute {
        const val ATTRIBUTES = "attributes"
    }

    /**
     * Start tags with these names are forced self-closing in onStartTag, so they never take
     * children. Because "p" is here, a paragraph's text follows it as siblings.
     */
    private val voidTags = listOf("br", "hr", "img", "p")
    /**
     * Because a list-type start tag closes an open list-type element, list items never nest in the
     * parsed tree, and nesting depth comes from each item's number instead.
     */
    private val nestingTags = listOf("li", "n", "ol", "ti")
    private val listTags = listOf("li", "n", "ol", "ti")
    private val indentTags = listOf("in")
    private val listItemTags = listOf("li", "n", "ol", "ti")
    private val emptyTags = listOf<String>()
    private val indentedTabTags = listOf("in")
    private val inlineTags = listOf("b", "bi", "fs", "i", "img")

    /**
     * Last number given to an ordered item, keyed by depth.
     */
    private val listCounters = mutableMapOf<Int, Int>()
    /**
     * Caption id to image ids, used to size each caption to its image's width in the script.
     */
    private val captionImageIds = mutableMapOf<String, List<String>>()
    /**
     * Spacer id to the ids of the tabs it stands in for, used to give each spacer the tallest
     * tab's height.
     */
    private val paragraphGroups = mutableMapOf<String, List<String>>()
    /**
     * Tab ids collected since the last spacer was inserted.
     */
    private val pendingIds = mutableListOf<String>()

    /**
     * Text inside script and style is kept as raw data instead of being parsed as markup.
     */
    override fun isContentForTagData(normalName: String): Boolean {
        return normalName == "script" || normalName == "style"
    }

    /**
     * Each close re-applies the paragraph rule for the token that caused it.
     */
    override fun onNodeClosed(node: Node, token: Token) {
        super.onNodeClosed(node, token)
        val tag = token.asEndTag()
        this.onEndTag(tag)
    }

    /**
     * onStartTag must run before the base handles the token, because it rewrites the name,
     * attributes and self-closing flag the base uses to build the element. The self-closing check
     * runs after, once the element is inserted.
     */
    override fun process(t: Token): Boolean {
        if (t.isStartTag) {
            val tag = t.asStartTag()
            this.onStartTag(tag)
        }

        val result = super.process(t)

        if (t.isStartTag) {
            val tag = t.asStartTag()
            this.onSelfClosingTag(tag)
        }

        return result
    }

    /**
     * Order matters: the maps are emptied before convertTree refills them. Nodes must be in body
     * first, because convertTree and removeAttributeMarkers only walk body. Head assets need the
     * filled maps. Markers are removed last, since every converter reads them.
     */
    override fun runParser() {
        super.runParser()
        this.clearState()
        this.moveNodesToBody()
        val root = this.doc.body()
        this.convertTree(root)
        this.addHeadAssets()
        this.removeAttributeMarkers()
    }

    private fun onEndTag(endTag: Token.EndTag) {
        this.closeBeforeParagraph(endTag)
    }

    private fun onSelfClosingTag(startTag: Token.StartTag) {
        if (startTag.selfClosing) {
            this.closeBeforeParagraph(startTag)
        }
    }

    /**
     * encodeAttributes must run first: it cuts the tag name down to its leading letters, which
     * isVoidTag and closeBeforeTag then compare.
     */
    private fun onStartTag(startTag: Token.StartTag) {
        this.encodeAttributes(startTag)
        startTag.selfClosing = this.isVoidTag(startTag)
        this.closeBeforeTag(startTag)
    }

    private fun clearState() {
        this.listCounters.clear()
        this.captionImageIds.clear()
        this.paragraphGroups.clear()
        this.pendingIds.clear()
    }

    /**
     * When a "p" arrives while list items are innermost, they are closed, so the paragraph lands
     * after the items rather than inside them.
     */
    private fun closeBeforeParagraph(tag: Token.Tag) {
        this.closeWhile(tag) { candidateTag, lastTagName ->
            this.isParagraphClosing(candidateTag, lastTagName)
        }
    }

    private fun closeBeforeTag(tag: Token.Tag) {
        this.closeWhile(tag) { candidateTag, lastTagName ->
            this.shouldCloseOnTag(candidateTag, lastTagName)
        }
    }

    /**
     * Walks open elements from innermost outward, closing each one the predicate accepts and
     * stopping at the first it rejects. Iterating the reversed copy keeps the loop stable while
     * popStackToClose removes entries. Example: open "in" then "t", and "p" arrives: "t" closes (p
     * is not inline), then "in" closes (indent followed by p).
     */
    private fun closeWhile(tag: Token.Tag, shouldClose: (Token.Tag, String) -> Boolean) {
        for (otherTag in this.stack.reversed()) {
            val lastTagName = otherTag.tagName()

            if (shouldClose(tag, lastTagName)) {
                val endTag = Token.EndTag()
                endTag.name(lastTagName)
                this.popStackToClose(endTag)
            } else {
                break
            }
        }
    }

    private fun isParagraphClosing(tag: Token.Tag, lastTag: String): Boolean {
        return this.listItemTags.contains(lastTag) && tag.tagName == "p"
    }

    /**
     * An open "t" closes on any tag that is not inline (so "b" stays inside it, "p" ends it). A
     * list tag closes on another list tag, and an "in" closes on "p".
     */
    private fun shouldCloseOnTag(tag: Token.Tag, lastTag: String): Boolean {
        return lastTag == "t" && !this.inlineTags.contains(tag.tagName)
                || this.listTags.contains(lastTag) && this.nestingTags.contains(tag.tagName)
                || this.indentTags.contains(lastTag) && tag.tagName == "p"
                || this.emptyTags.contains(lastTag) && tag.tagName == "t"
    }

    /**
     * A tag already written self-closing stays so; the listed void names are made so.
     */
    private fun isVoidTag(startTag: Token.StartTag): Boolean {
        val tagName = startTag.name()
        return startTag.isSelfClosing || this.voidTags.contains(tagName)
    }

    /**
     * The part of the name before the first "@" is split at its first non-letter: the letters stay
     * as the tag name and the rest becomes the attribute string. Each part after an "@" becomes
     * one list value. Example: "fs14@red" gives name "fs", attribute string "14", values ["red"].
     * With no non-letter, the whole first part is the name and the attribute string is empty.
     */
    private fun extractAttributes(startTag: Token.StartTag): HtmlAttributeValues {
        val segments = startTag.name().split("@")
        var index = -1

        for ((i, char) in segments[0].withIndex()) {
            if (!char.isLetter()) {
                index = i
                break
            }
        }

        val attributeString: String
        if (index < 0) {
            startTag.name(segments[0])
            attributeString = ""
        } else {
            val range = 0 until index
            startTag.name(segments[0].substring(range))
            attributeString = segments[0].substring(index)
        }

        val values = segments.drop(1)
        return HtmlAttributeValues(values, attributeString)
    }

    /**
     * Ordinary attributes are serialized, with spaces turned into "/" and quotes dropped. The
     * result is passed through Html.fromHtml to resolve entities and appended to the name after a
     * "/". Since "/" is not a letter, extractAttributes later cuts the name there. Every start tag
     * then gets the JSON attribute, even with no values. newAttribute commits the pending name and
     * value to the token.
     */
    private fun encodeAttributes(startTag: Token.StartTag) {
        if (startTag.hasAttributes()) {
            val html = startTag.attributes.toString()
                .replace(" ", "/")
                .replace("\"", "")

            val converted = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            startTag.name(startTag.name() + "/" + converted)
            startTag.attributes = null
        }

        val values = this.extractAttributes(startTag)
        startTag.appendAttributeName(HtmlAttribute.ATTRIBUTES)
        startTag.appendAttributeValue(values.json().toString())
        startTag.newAttribute()
    }

    /**
     * Post-order: children are converted before their parent, so ancestors such as "in" and
     * "table" still carry their original names when tabs and cells look for them. Later siblings
     * still carry theirs when closeTabGroup checks them. children() is a snapshot, so wrappers and
     * spacers inserted during the loop are not visited.
     */
    private fun convertTree(element: Element) {
        val children = element.children()
        for (child in children) {
            this.convertTree(child)
        }

        when (element.tagName()) {
            "imgCaption", "img" -> this.convertImage(element)
            "a" -> this.convertLink(element)
            "n" -> this.convertNumberedList(element)
            "p", "br" -> this.convertLineBreak(element)
            "t" -> this.convertTab(element)
            "fs" -> this.convertFontStyle(element)
            "hr" -> this.convertHorizontalRule(element)
            "in" -> this.convertIndent(element)
            "li", "ti" -> this.convertUnorderedList(element)
            "ol" -> this.convertOrderedList(element)
            "td" -> this.convertTableCell(element)
            "full" -> this.convertJustified(element)
            "left" -> this.convertLeftAlign(element)
            "movie" -> this.convertVideo(element)
            "right" -> this.convertRightAlign(element)
            "super" -> this.convertSuperscript(element)
            "table" -> this.convertTable(element)
        }
    }

    /**
     * Depth comes from the number, defaulting to 1; the first value is the marker text. A "ti"
     * always gets a list-style-type, so with no value it is "", which shows no marker. An "li"
     * with no value gets an empty style.
     */
    private fun convertUnorderedList(element: Element) {
        val tagName = element.tagName()
        val attributes = this.parseAttributes(element)
        val depth = attributes.number.toIntOrNull() ?: 1
        val styleType = attributes.list.getOrEmpty(0)

        element.tagName("li")

        val styles = mutableListOf<String>()
        if (tagName == "ti" || styleType.isNotEmpty()) {
            styles.add("list-style-type:\"$styleType\"")
        }

        element.attr("style", styles.joinToString(";"))

        this.appendToList(element, "ul", depth)
    }

    /**
     * The first value picks the numbering style, default "da"; the second is an explicit start
     * number.
     */
    private fun convertOrderedList(element: Element) {
        val attributes = this.parseAttributes(element)
        val depth = attributes.number.toIntOrNull() ?: 1
        val listStyle = attributes.list.getOrElse(0) { "da" }
        val start = attributes.list.getOrEmpty(1)
        this.convertListItem(element, depth, listStyle, start)
    }

    /**
     * An empty style maps to decimal in toCssListStyle; the first value is the explicit start.
     */
    private fun convertNumberedList(element: Element) {
        val attributes = this.parseAttributes(element)
        val depth = attributes.number.toIntOrNull() ?: 1
        this.convertListItem(element, depth, "", attributes.list.getOrEmpty(0))
    }

    /**
     * An explicit start wins; otherwise the number is the last at this depth plus one, or 1.
     * Example: depths 1,1,2,2,1,2 give 1,2,1,2,3,1, since the third depth-1 item resets depth 2 to
     * 0. Every item sits in its own new list, so the value attribute is what carries the number.
     * Styles starting with 'p' get the PARENTHESIZED class.
     */
    private fun convertListItem(element: Element, depth: Int, listStyle: String, start: String) {
        val styleType = this.toCssListStyle(listStyle)
        val counterValue = if (start.isNotEmpty()) start.toInt() else this.listCounters[depth]?.plus(1) ?: 1

        this.listCounters[depth] = counterValue
        this.resetDeeperCounters(depth)

        element.tagName("li")

        if (listStyle.isNotEmpty() && listStyle.first() == 'p') {
            element.addClass(HtmlClass.PARENTHESIZED)
        }

        val styles = mutableListOf("list-style-type:$styleType")
        element.attr("style", styles.joinToString(";"))
        element.attr("value", counterValue.toString())

        this.appendToList(element, "ol", depth)
    }

    /**
     * Hanging indent of 1.75em per level: padding moves the block right and the negative
     * text-indent pulls its first line back. Example: level 2 gives 3.5em.
     */
    private fun convertIndent(element: Element) {
        val attributes = this.parseAttributes(element)
        val indentLevel = attributes.number.toFloatOrNull() ?: 1f

        element.tagName("div")

        val indentEm = 1.75f * indentLevel
        val styles = mutableListOf(
            "text-indent:-${indentEm}em",
            "padding-left:${indentEm}em"
        )
        element.attr("style", styles.joinToString(";"))
    }

    /**
     * A tab's offset is measured from its enclosing "in", because it sits inside that block's
     * padding. Example: tab 3 inside indent 1 gives (3-1)*1.75 = 3.5em. INDENTED_TAB resets
     * text-indent in the stylesheet, so the indent's negative first-line offset does not shift the
     * tab.
     */
    private fun convertTab(element: Element) {
        val attributes = this.parseAttributes(element)
        val tabLevel = attributes.number.toFloatOrNull() ?: 1f
        val indentElement = this.findAncestor(element, "in")
        val indentAttributes = indentElement?.let { this.parseAttributes(it) }
        val indentLevel = indentAttributes?.number?.toFloatOrNull() ?: 0f

        element.tagName("div")
        element.addClass(HtmlClass.TAB)

        if (indentElement != null) {
            element.addClass(HtmlClass.INDENTED_TAB)
        }

        val relativeTabWidth = (tabLevel - indentLevel) * 1.75f
        val styles = mutableListOf("margin-left:${relativeTabWidth}em")
        element.attr("style", styles.joinToString(";"))

        this.closeTabGroup(element)
    }

    /**
     * Tabs are absolutely positioned by the stylesheet, so they take no height in the flow. Each
     * one's id is queued. When the next sibling is neither another "t" nor an "in", the group
     * ends: a spacer div is inserted after the tab, and the script gives it the height of the
     * tallest queued tab.
     */
    private fun closeTabGroup(element: Element) {
        val tabId = this.elementId(element)
        element.id(tabId)
        this.pendingIds.add(tabId)

        val sibling = element.nextElementSibling()
        val siblingTag = sibling?.tagName().orEmpty()

        if (siblingTag != "t" && siblingTag !in this.indentedTabTags) {
            val spacer = Element("div")
            val spacerId = this.elementId(spacer)
            spacer.id(spacerId)
            spacer.addClass(HtmlClass.HEIGHT_CONSTRAINED)

            val parent = element.parent()
            parent?.insertChildren(element.siblingIndex() + 1, spacer)

            this.paragraphGroups[spacerId] = this.pendingIds.toList()
            this.pendingIds.clear()
        }
    }

    /**
     * Values: path at 0, size at 1, alignment at 3. The image goes into a centered wrapper div,
     * inline-block for "img" and block for "imgCaption", floated when aligned. The element's text
     * becomes a caption div below the image and is then cleared. A failed load removes the image
     * through onerror.
     */
    private fun convertImage(element: Element) {
        val tagName = element.tagName()
        val caption = element.text()
        val attributes = this.parseAttributes(element)
        val imagePath = attributes.list.getOrEmpty(0)
        val size = this.parseSize(tagName, attributes.list.getOrEmpty(1))
        val align = attributes.list.getOrEmpty(3)
        val wrapper = Element("div")

        wrapper.addClass(HtmlClass.IMG_WRAPPER)

        val wrapperStyles = mutableListOf<String>()
        if (tagName == "img") {
            wrapperStyles.add("display:inline-block")
        }

        if (align.isNotEmpty()) {
            wrapperStyles.add("float:$align")
        }

        wrapper.attr("style", wrapperStyles.joinToString(";"))

        element.tagName("img")

        if (imagePath.isNotEmpty()) {
            val libraryFilePath = this.libraryPath.getLibraryFilePath(imagePath)

            // A percent-of-height size becomes a density descriptor: 50 gives "2.0x", which
            // displays the image at half its natural size. An imgCaption with no size defaults to
            // 100, giving "1.0x".
            if (size != null && size.sizeType == HtmlElementSize.SizeType.PercentImageHeight) {
                element.attr("srcset", "$libraryFilePath ${100 / size.scalar.toDouble()}x")
            } else {
                element.attr("src", libraryFilePath)
            }

            element.attr("onerror", "this.parentNode.removeChild(this)")
        }

        val imageStyles = mutableListOf<String>()
        if (tagName == "imgCaption" && caption.isNotEmpty()) {
            imageStyles.add("margin-bottom:8px")
        }

        if (size != null) {
            imageStyles.add("max-width:100%")

            when (size.sizeType) {
                HtmlElementSize.SizeType.PercentImageHeight -> {}
                HtmlElementSize.SizeType.PercentScreenWidth, HtmlElementSize.SizeType.PixelWidth -> imageStyles.add("width:$size")
                HtmlElementSize.SizeType.PixelHeight -> imageStyles.add("max-height:$size")
            }
        }

        element.attr("style", imageStyles.joinToString(";"))
        element.text("")

        // The wrapper takes the image's place, then appendChild moves the image inside it.
        element.parent()?.insertChildren(element.siblingIndex(), wrapper)
        wrapper.appendChild(element)

        if (caption.isNotEmpty()) {
            val captionElement = Element("div")
            captionElement.addClass(HtmlClass.IMG_CAPTION)
            captionElement.text(caption)

            val imageId = this.elementId(element)
            element.id(imageId)

            val captionId = this.elementId(captionElement)
            captionElement.id(captionId)

            // The script later sets the caption's width to the image's outer width, so long
            // captions wrap under the image.
            this.captionImageIds[captionId] = listOf(imageId)
            wrapper.appendChild(captionElement)
        }
    }

    /**
     * Thickness in px defaults to 1 and color to black. The stylesheet removes the border, so the
     * background color alone draws the line.
     */
    private fun convertHorizontalRule(element: Element) {
        val attributes = this.parseAttributes(element)
        val thickness = attributes.number.toFloatOrNull() ?: 1f
        val color = attributes.list.getOrElse(0) { "black" }

        val styles = mutableListOf(
            "height:${thickness}px",
            "background-color:$color"
        )
        element.attr("style", styles.joinToString(";"))
    }

    /**
     * The number is a pixel font size and the first value a color. Either is omitted when empty.
     */
    private fun convertFontStyle(element: Element) {
        val attributes = this.parseAttributes(element)
        val fontSize = attributes.number
        val fontColor = attributes.list.getOrEmpty(0)
        val styles = mutableListOf<String>()

        if (fontSize.isNotEmpty()) {
            styles.add("font-size:${fontSize}px")
        }

        if (fontColor.isNotEmpty()) {
            styles.add("color:$fontColor")
        }

        element.attr("style", styles.joinToString(";"))
    }

    /**
     * Both "p" and "br" become a br followed by a margin div. A br whose previous sibling is or
     * contains a tab-group spacer gets HEIGHT_CONSTRAINT, which the stylesheet hides, since the
     * spacer already supplies the height.
     */
    private fun convertLineBreak(element: Element) {
        val tagName = element.tagName()
        val attributes = this.parseAttributes(element)
        val lineHeight = attributes.number.toFloatOrNull() ?: 1f
        val scope = attributes.list.getOrEmpty(0)
        val inlineScope = scope == "all"

        element.tagName("br")

        if (tagName == "br") {
            val sibling = element.previousElementSibling()
            val height = sibling?.getElementsByClass(HtmlClass.HEIGHT_CONSTRAINED)

            if (!height.isNullOrEmpty()) {
                element.addClass(HtmlClass.HEIGHT_CONSTRAINT)
            }
        }

        val wrapper = Element("div")
        wrapper.addClass(HtmlClass.LINE_BREAK_MARGIN)

        // A br, or a p with a set height, gets (h-1)*1.2em: a plain br gets 0 and no margin, and a
        // p with 2 gets 1.2em. A plain p gets about 0.6em.
        val lineMargin = if (tagName == "br" || lineHeight != 1f) {
            (lineHeight - 1) * 1.2f
        } else {
            lineHeight * 1.8000001f - 1.2f
        }

        val styles = mutableListOf<String>()
        // Scope "all" makes the margin div inline-block instead of block.
        if (inlineScope) {
            styles.add("display:inline-block")
        } else {
            styles.add("display:block")
        }

        if (lineMargin != 0f) {
            styles.add("margin-bottom:${lineMargin}em")
        }

        wrapper.attr("style", styles.joinToString(";"))
        element.parent()?.insertChildren(element.siblingIndex() + 1, wrapper)
    }

    /**
     * Values are joined back with "@", because extractAttributes split the name there. For mailto,
     * the first "?" becomes "?subject=". The href does nothing itself; clicks call a method on the
     * JavaScript object named android, and links no rule matches get no onclick.
     */
    private fun convertLink(element: Element) {
        val attributes = this.parseAttributes(element)
        val link = attributes.list.joinToString("@")
        val modifiedLink = if (link.startsWith("mailto:")) link.replace("?", "?subject=") else link

        element.attr("href", "javascript:void(0)")

        val action = this.linkAction(modifiedLink)
        if (action.isNotEmpty()) {
            element.attr("onclick", "android.$action")
        }
    }

    /**
     * Values: path at 0, "w:h" aspect ratio at 1, size at 2. The ratio is used only when it has at
     * least two parts, and extra parts are ignored. The tag name is "movie", so parseSize gives no
     * default size.
     */
    private fun convertVideo(element: Element) {
        val tagName = element.tagName()
        val attributes = this.parseAttributes(element)
        val videoPath = attributes.list.getOrEmpty(0)
        val aspectRatio = attributes.list.getOrEmpty(1).split(":")
        val size = this.parseSize(tagName, attributes.list.getOrEmpty(2))

        element.tagName("video")
        element.attr("controls", true)

        val styles = mutableListOf<String>()

        if (size != null) {
            styles.add("max-width:100%")

            when (size.sizeType) {
                HtmlElementSize.SizeType.PercentImageHeight -> {}
                HtmlElementSize.SizeType.PercentScreenWidth, HtmlElementSize.SizeType.PixelWidth -> styles.add("width:$size")
                HtmlElementSize.SizeType.PixelHeight -> styles.add("max-height:$size")
            }
        }

        if (aspectRatio.size >= 2) {
            val (widthRatio, heightRatio) = aspectRatio
            styles.add("aspect-ratio:$widthRatio/$heightRatio")
        }
        element.attr("style", styles.joinToString(";"))

        val source = Element("source")
        if (videoPath.isNotEmpty()) {
            source.attr("src", this.libraryPath.getLibraryFilePath(videoPath))
        }

        element.appendChild(source)
    }

    /**
     * Cells outside a table are left unconverted. Cell values are read at the
     * WIDTH..OTHER_HTML_ATTRIBUTES positions and table values at TABLE_BACKGROUND_COLOR..PADDING.
     * A cell's own background overrides the table's, and the border defaults to 1px black. "full"
     * alignment becomes justify, in any case.
     */
    private fun convertTableCell(element: Element) {
        val table = this.findAncestor(element, "table") ?: return
        val tableAttributes = this.parseAttributes(table)
        val cellAttributes = this.parseAttributes(element)
        val cellList = cellAttributes.list

        val tableList = tableAttributes.list
        val backgroundColor = if (BACKGROUND_COLOR < cellList.size) cellList[BACKGROUND_COLOR] else tableList.getOrEmpty(TABLE_BACKGROUND_COLOR)
        val borderColor = if (BORDER_COLOR < tableList.size) tableList[BORDER_COLOR] else "black"
        val borderWidth = if (BORDER_WIDTH < tableList.size) tableList[BORDER_WIDTH] else "1"
        val padding = tableList.getOrEmpty(PADDING)
        val width = cellList.getOrEmpty(WIDTH)
        var textAlignement = cellList.getOrEmpty(TEXT_ALIGNEMENT)

        if (textAlignement.equals("full", true)) {
            textAlignement = "justify"
        }

        val verticalAlignment = cellList.getOrEmpty(VERTICAL_ALIGNMENT)
        val htmlAttributes = cellList.getOrEmpty(OTHER_HTML_ATTRIBUTES)
        val styles = mutableListOf<String>()

        if (backgroundColor.isNotEmpty()) {
            styles.add("background-color:$backgroundColor")
        }

        styles.add("border:${borderWidth}px solid $borderColor")

        if (padding.isNotEmpty()) {
            styles.add("padding:${padding}px")
        }

        if (width.isNotEmpty()) {
            styles.add("width:${width}px")
        }

        if (textAlignement.isNotEmpty()) {
            styles.add("text-align:$textAlignement")
        }

        if (verticalAlignment.isNotEmpty()) {
            styles.add("vertical-align:$verticalAlignment")
        }

        element.attr("style", styles.joinToString(";"))

        // The extra value has the form "name=value;name=value". Pairs are applied only when they
        // split into exactly two parts and the name passes isPassiveAttributeName.
        if (htmlAttributes.isNotEmpty()) {
            for (att in htmlAttributes.split(";")) {
                val components = att.split("=")
                if (components.size == 2 && this.isPassiveAttributeName(components[0].trim())) {
                    element.attr(components[0], components[1])
                }
            }
        }
    }

    /**
     * Only non-empty names of letters, digits, '-' and '_' pass, and any name starting with "on"
     * in any case is rejected.
     */
    private fun isPassiveAttributeName(name: String): Boolean {
        return name.isNotEmpty()
                && name.all { it.isLetterOrDigit() || it == '-' || it == '_' }
                && !name.startsWith("on", true)
    }

    private fun convertTable(element: Element) {
        val spacer = Element("br")
        spacer.setAttributesJson(HtmlAttributeValues(listOf("all"), ""))
        element.parent()?.insertChildren(element.siblingIndex() + 1, spacer)
        // The parent's children were listed before the spacer was added, so it is converted here.
        this.convertLineBreak(spacer)
    }

    /**
     * Writes the same JSON format parseAttributes reads, so elements created here can go through
     * the converters.
     */
    private fun Element.setAttributesJson(attributes: HtmlAttributeValues) {
        this.attr(HtmlAttribute.ATTRIBUTES, attributes.json().toString())
    }

    /**
     * "full", "left" and "right" each become a div with the matching text-align.
     */
    private fun convertJustified(element: Element) {
        element.tagName("div")
        element.attr("style", "text-align:justify")
    }

    private fun convertLeftAlign(element: Element) {
        element.tagName("div")
        element.attr("style", "text-align:left")
    }

    private fun convertRightAlign(element: Element) {
        element.tagName("div")
        element.attr("style", "text-align:right")
    }

    private fun convertSuperscript(element: Element) {
        element.tagName("sup")
    }

    /**
     * The parsed nodes sit directly under the document, and convertTree and removeAttributeMarkers
     * only walk body, so everything is moved there first.
     */
    private fun moveNodesToBody() {
        val nodes = this.doc.childNodes()
        this.doc.body().appendChildren(nodes)
    }

    /**
     * The stylesheet goes first, then the jQuery script tag, then the inline script that depends
     * on it.
     */
    private fun addHeadAssets() {
        this.addStylesheet()
        this.addInlineScript()
    }

    /**
     * Selectors target the tags the converters leave, such as b, bi, i and li, and the HtmlClass
     * names. "br.height-constraint" hides the breaks marked in convertLineBreak, and "div.tab"
     * gives tabs absolute positioning.
     */
    private fun addStylesheet() {
        val elementStyle = Element("style")

        val source = """
            bi {
                font-style:italic;
                font-weight:bold;
            }       
            b {
                font-style:normal;
            }
            i {
                font-weight:normal;
            }   
            br.height-constraint {
                display:none;            
            }                  
            hr {
                border:none;
            }
            video {
                background-color:black;
            }
            table {
                border-collapse:collapse;
                width:100%;
            }
            td {                
                padding:4px;
            }
            li {
                margin-top:0.6em;
                margin-bottom:0.6em;
            }    
            ul, ol {
                margin-left:-0.75em;
            }
            div.indented-tab {
                text-indent:0px;
            }
            div.img-wrapper {
                padding:4px;
                max-width:100%;
                overflow:clip;
                text-align:center;
            }      
            div.img-caption {
                margin:auto;
                font-size:14px;
                font-style:italic;  
                word-wrap:break-word;
            }    
            div.line-break-margin {
                width:100%;
                content:'';
            }                    
            div.tab {
                position:absolute;
            }
        """

        elementStyle.appendChild(DataNode(source.trimIndent()))
        this.doc.head().appendChild(elementStyle)
    }

    /**
     * jQuery is added as a separate script tag before this one, because the inline functions use
     * $. On document ready, each caption is set to the widest outer width of its images, and each
     * tab spacer to the tallest outer height of its tabs. The calls are built with
     * javascriptMethodCall from the two id maps.
     */
    private fun addInlineScript() {
        this.addScriptSource("jquery.min.js")
        val script = Element("script")
        script.attr("type", "text/javascript")

        val methodCalls = mutableListOf<String>()
        for ((captionId, captionImageIds) in this.captionImageIds) {
            val idParameter = captionId.javascriptElementId()
            val elementIdParameters = captionImageIds.map { imageId -> imageId.javascriptElementId() }
            val methodCall = javascriptMethodCall("adjustWidthToMaxByElementIds", idParameter, elementIdParameters)
            methodCalls.add(methodCall)
        }

        for ((firstTabId, tabIds) in this.paragraphGroups) {
            val idParameter = firstTabId.javascriptElementId()
            val elementIdParameters = tabIds.map { tabId -> tabId.javascriptElementId() }
            val methodCall = javascriptMethodCall("adjustHeightToMaxByElementIds", idParameter, elementIdParameters)
            methodCalls.add(methodCall)
        }

        val source = """   
            function adjustWidthToMaxByElementIds(id, args) {
                const widths = args.map(function(e){
                    return $(e).outerWidth();  
                });                
                const width = Math.max(...widths);
                $(id).css('width', width);
            };
            
            function adjustHeightToMaxByElementIds(id, args) {
                const heights = args.map(function(e){
                    return $(e).outerHeight();  
                });
                const height = Math.max(...heights);
                $(id).css('height', height);
            };
            
            $(document).ready(function(){
                ${methodCalls.joinToString("\n")}
            });
            """

        script.appendChild(DataNode(source.trimIndent()))
        this.doc.head().appendChild(script)
    }

    private fun addScriptSource(src: String) {
        val script = Element("script")
        script.attr("src", src)
        this.doc.head().appendChild(script)
    }

    /**
     * Every item gets its own new list at its position and is moved into the container
     * nestedListContainer reaches for its depth.
     */
    private fun appendToList(element: Element, listTag: String, depth: Int) {
        val list = this.wrapInList(element, listTag)
        this.nestedListContainer(list, listTag, depth).appendChild(element)
    }

    /**
     * The new list takes the item's place among its siblings; its style attribute is written
     * empty.
     */
    private fun wrapInList(element: Element, listTag: String): Element {
        val list = Element(listTag)
        val styles = mutableListOf<String>()
        list.attr("style", styles.joinToString(";"))
        element.parent()?.insertChildren(element.siblingIndex(), list)
        return list
    }

    /**
     * Runs after all converters, since they all read this attribute.
     */
    private fun removeAttributeMarkers() {
        val elements = this.doc.body().allElements
        for (element in elements) {
            element.removeAttr(HtmlAttribute.ATTRIBUTES)
        }
    }

    /**
     * Deeper counters are set to 0 rather than removed, so the next deeper item computes 0+1 = 1.
     */
    private fun resetDeeperCounters(depth: Int) {
        for (i in this.listCounters.keys) {
            if (i > depth) {
                this.listCounters[i] = 0
            }
        }
    }

    /**
     * Each depth level adds a li with no marker holding another list. Example: a fresh ol with
     * depth 1 becomes ol > li(list-style-type:none) > ol, and the item goes in the inner ol. Depth
     * 0 uses the list itself.
     */
    private fun nestedListContainer(listElement: Element, listTag: String, depth: Int): Element {
        if (depth == 0) {
            return listElement
        }

        val lastChild = listElement.lastElementChild()
        val existingList = lastChild?.lastElementChild()

        if (existingList != null && existingList.tagName() == listTag) {
            return this.nestedListContainer(existingList, listTag, depth - 1)
        }

        val listItem = Element("li")
        listItem.attr("style", "list-style-type:none")

        val list = Element(listTag)
        listItem.appendChild(list)
        listElement.appendChild(listItem)

        return this.nestedListContainer(list, listTag, depth - 1)
    }

    /**
     * Recurses through parents and returns null once it passes the root without a match.
     */
    private fun findAncestor(element: Element, tagName: String): Element? {
        val parent = element.parent() ?: return null

        if (parent.tagName() == tagName) {
            return parent
        }

        return this.findAncestor(parent, tagName)
    }

    /**
     * The id is "id" followed by the element's hashCode.
     */
    private fun elementId(element: Element): String {
        return "id${element.hashCode()}"
    }

    /**
     * Only elements built from parsed start tags carry the attribute. Elements the converters
     * create must get it through setAttributesJson before being passed to a converter, as
     * convertTable does.
     */
    private fun parseAttributes(element: Element): HtmlAttributeValues {
        val attributeString = element.attr(HtmlAttribute.ATTRIBUTES)
        val json = JSONObject(attributeString)
        return HtmlAttributeValues.from(json)
    }

    /**
     * When the string yields no size, only "imgCaption" falls back to 100 percent of image height;
     * any other tag gets no size.
     */
    private fun parseSize(tagName: String, sizeString: String): HtmlElementSize? {
        val size = HtmlElementSize.from(sizeString)

        if (size != null) {
            return size
        }

        if (tagName == "imgCaption") {
            return HtmlElementSize("100", HtmlElementSize.SizeType.PercentImageHeight)
        }

        return null
    }

    /**
     * "back" and "store" map to fixed calls; http, https, tel and mailto links pass the whole link
     * to pressedURL. A "cc" link passes the number after its first colon to pressedTopic. Anything
     * else gives an empty action.
     */
    private fun linkAction(link: String): String {
        if (link == "back") {
            return javascriptMethodCall("pressedBack")
        }

        if (link == "store") {
            return javascriptMethodCall("pressedFragment", R.id.upgrade_list_fragment)
        }

        val url = Uri.parse(link)
        val scheme = url.scheme

        if (scheme == "http" || scheme == "https" || scheme == "tel" || scheme == "mailto") {
            return javascriptMethodCall("pressedURL", link)
        }

        if (scheme == "cc") {
            val topic = link.substringAfter(":")
            val topicNumber = topic.toLong()
            return javascriptMethodCall("pressedTopic", topicNumber)
        }

        return ""
    }

    /**
     * Each pair of codes maps to the same CSS style; the empty string and unknown codes fall back
     * to decimal.
     */
    private fun toCssListStyle(string: String): String {
        return when (string) {
            "pa" -> "lower-alpha"
            "da" -> "lower-alpha"
            "dc" -> "upper-alpha"
            "pc" -> "upper-alpha"
            "pr" -> "upper-roman"
            "dr" -> "upper-roman"
            "ps" -> "lower-roman"
            "ds" -> "lower-roman"
            "pn" -> "decimal"
            "dn" -> "decimal"
            else -> "decimal"
        }
    }

    /**
     * Positions in the values list of a td (first group) and of its enclosing table (second
     * group), read by convertTableCell.
     */
    companion object {
        private const val WIDTH = 0
        private const val TEXT_ALIGNEMENT = 1
        private const val VERTICAL_ALIGNMENT = 2
        private const val BACKGROUND_COLOR = 3
        private const val OTHER_HTML_ATTRIBUTES = 4

        private const val TABLE_BACKGROUND_COLOR = 0
        private const val BORDER_COLOR = 1
        private const val BORDER_WIDTH = 2
        private const val PADDING = 3
    }
}
