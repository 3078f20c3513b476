package app.device.model

/** A channel (app) installed on a Roku device; its id names the icon at <host>/query/icon/<id>. */
class Channel(val id: String)
