// The minified name of Compose's PopupProperties, pointed at the real class.
package d1

typealias v_2 = androidx.compose.ui.window.PopupProperties
