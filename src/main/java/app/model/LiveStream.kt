package app.model

/** The profile's live streams are the stream model. */
typealias LiveStream = app.core.model.TrybeStream
