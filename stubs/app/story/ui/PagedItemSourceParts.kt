// Compile-only stand-in for the lowered story viewer sheet that lowered code calls on PagedItemSource.
@file:JvmMultifileClass
@file:JvmName("PagedItemSource")

package app.story.ui

fun StoryViewerSheet(items: List<*>, title: String, action: () -> Any?, composer: T.p_2, changed: Int) {}
