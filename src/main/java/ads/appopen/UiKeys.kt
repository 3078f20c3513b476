/*
 * Declares top-level read-only strings, grouped by screen under the file's own headings, whose
 * text names buttons, screens, dialogs, selections and ad states. Each is a plain val rather than
 * const val, so it cannot be used as an annotation argument. The text does not always match the
 * property name, and some properties share the same text.
 */
package ads.appopen

// Navigation buttons
val navBtnRemote = "navBtnRemote"
/**
 * The text ends in uppercase "SM" while the name ends in "Sm"; String equality in Kotlin is
 * case-sensitive, so the text must be matched exactly.
 */
val navBtnSm     = "navBtnSM"
val navBtnSettings = "navBtnSettings"

// home Screen buttons

val splashScreen = "SplashScreen"
val brandListScrEvent = "BrandListScrEvent"
val dialogShown = "DialogShown"
val dialogDismiss = "DialogDismiss"
val connectionBtn = "connectionBtn"
val searchingDevices = "SearchingDevices"
val ensureWifiScr = "EnsureWifiScr"
val noWifiScr = "NOWifiScr"
val btnWifiSettings = "btnWifiSettings"
val noDeviceFoundSrc = "NoDeviceFoundSrc"
val deviceFoundSrv = "DeviceFoundSrv"
val homeScreen = "HomeScreen"
val btnShare = "btnShare"
val btnCantFindRemote = "btnCantFindRemote"
val btnHelp = "btnHelp"
val cantFindRemoteDialog = "CantFindRemoteDialog"
val btnSubmit = "btnSubmit"
val btnEnterIp = "btnEnterIP"
val dialogEnterIp = "DialogEnterIP"
val btnTheme = "btnTheme"
val themeSelected = "ThemeSelected"
val helpInfoClick = "HelpInfoClick"
val brandSelected = "BrandSelected"
val btnRateUs = "btnRateus"
val btnFaqHelp = "btnFAQHelp"
val backPressed = "BackPressed"
val btnWebBrowser = "btnWEBBrowser"
val webCastScr = "WebCastScr"

// help screen
val irHelp = "IRHelp"
val irHelpBackPressed = "IRHelpBackPressed"
val wifiHelp = "WifiHelp"
val wifiHelpBackPressed = "WifiHelpBackPressed"
val smHelp = "SMHelp"
val smHelpBackPressed = "SMHelpBackPressed"
val smScrEvent = "SMScrEvent"
val btnSmHelp = "btnSMHelp"

// remoteEvents
val remoteScrEvent = "RemoteScrEvent"
val lightSelected = "LightSelected"
val nightSelected = "NightSelected"
val btnCancel = "btnCancel"
val btnAddNewRemote = "btnAddNewRemote"
val feedbackBtn = "feedbackbtn"
val savedRemoteList = "SavedRemoteList"
val btnEditRemote = "btnEditRemote"
val btnDeleteRemote = "btnDeleteRemote"
val btnCantFindMyRemote = "btnCantFindMyRemote"
val controllerSettings = "ControllerSettings"
val controllerScrEvent = "ControllerScrEvent"
val btnStop = "btnStop"
val btnStart = "btnStart"
/**
 * This differs from btnStart only in the case of its first letter, so the two compare unequal as
 * strings.
 */
val btnStartUpper = "BtnStart"
val bntRefresh = "bntRefresh"
/**
 * This holds the same text as btnConnect further down, so the two cannot be told apart once only
 * the text is kept.
 */
val btnConnect2 = "btnConnect"
val tvLoungeSelection = "TVLoungeSelection"
val kitchenSelection = "KitchenSelection"
val drawingRoomSelection = "DrawingRoomSelection"
val bedRoomSelection = "BedRoomSelection"
val officeSelection = "OfficeSelection"
/**
 * This has the same text as kitchenSelection above.
 */
val kitchenSelectionName = "KitchenSelection"
val rokuTvSelected = "RokuTVSelected"
val rokuAppSelected = "RokuAppSelected"
val samsungSelected = "SamsungSelected"
val androidSelected = "AndroidSelected"
val systemDefaultSelected = "SystemDefaultSelected"
val androidAppSelected = "AndroidAppSelected"
val fireTvAppSelected = "FireTvAppSelected"
/**
 * This holds "FireTvAppSelected", the same text as fireTvAppSelected, so a match on the text
 * cannot tell which property supplied it.
 */
val fireTvSelected = "FireTvAppSelected"
val irRemoteSelect = "IRRemoteSelect"
val wifiRemoteSelect = "WIFiRemoteSelect"

val settingsScrEvent = "SettingsScrEvent"
/**
 * This carries the same text as settingsScrEvent.
 */
val settingsScrEvent2 = "SettingsScrEvent"
val exitNativeEvent = "ExitNativeEvent"
val exitRatingDialogEvent = "ExitRatingDialogEvent"
val tabToExit = "tabToExit"

// settings screen events
val btnPhotos = "btnPhotos"
val btnAudios = "btnAudios"
val btnVideos = "btnVideos"
/**
 * The stored text reads "btnViberate", not the property name, so a search by text needs that form.
 */
val btnVibrate = "btnViberate"
val btnLanguage = "btnLanguage"
val btnPrivacyPolicy = "btnPrivacyPolicy"
val feedback = "Feedback"
val playstore = "Playstore"
val faqScrEvent = "FAQScrEvent"
val btnWifiRemoteHelp = "btnWifiRemoteHelp"
val btnSm = "btnSM"
val btnSettings = "btnSettings"
val btnCopyIp = "btnCopyIP"
val btnIrRemoteHelp = "btnIRRemoteHelp"
val btnConnect = "btnConnect"
val btnSave = "btnSave"

val notifPermissionDialogShown = "NotifPermissionDialogShown"
val notifDialogBtnAllow = "NotifDialogbtnAllow"


//audio/video events
val btnAllMedia = "tabAllMedia"
val btnFolders = "tabFolders"
val audioAlbumScr = "AudioAlbumScr"
val audioClick = "AudioClick"
val audioAlbumClick = "AudioAlbumClick"
val videoAlbumScr = "VideoAlbumScr"
val videoAlbumScrEvent = "VideoAlbumScrEvent"
val videoAlbumClick = "VideoAlbumClick"
val videoClick = "VideoClick"
val audiosHomeScrEvent = "AudiosHomeScrEvent"


val appsScr = "AppsScr"

// photos
val photosHomeScrEvent = "PhotosHomeScrEvent"
val photoAlbumClick = "PhotoAlbumClick"
val photosAlbumScr = "PhotosAlbumScr"
val photoClick = "PhotoClick"

//touchpad
val touchPadScr = "TouchPadScr"

// ads
val nativeAdShown = "NativeAdShown"
val nativeAdClicked = "NativeAdClicked"
val intAdShown = "Int_AdShown"
/**
 * The text "Int_AdDimiss" differs from the name. The ad keys in this group use underscores, unlike
 * the other keys in the file.
 */
val intAdDismiss = "Int_AdDimiss"
val intClicked = "Int_Clicked"
val bpIntAdShown = "BP_Int_AdShown"
val bpIntClicked = "BP_Int_Clicked"
