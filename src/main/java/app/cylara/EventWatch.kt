package app.cylara

import app.core.model.LiveKitJoin

/** A successful watch join: the LiveKit join plus whether this identity publishes audio. */
data class EventWatch(val join: LiveKitJoin, val publish: Boolean)
