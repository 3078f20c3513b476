package models

/** A media album (folder) shown in the cast screens; HomeActivityViewModel keeps the list. */
class DeviceItem
