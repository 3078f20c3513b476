// The IR code tables behind AppRepository.loadBrandsList. Each table is read from res/raw/ir_codes.json by
// IrCodeData under "Holder.method": model name -> button view id -> "freqHz,on,off,...".
package app.remote

import android.util.SparseArray

/**
 * Reached only through factory, since the constructor is private; each method returns IrCodeData's
 * table for the literal key that matches its own name, so renaming a method here leaves its key,
 * and the JSON entry it reads, unchanged.
 */
class CodeTables private constructor() {
    /**
     * The result maps a model name to a SparseArray keyed by button view id; an unknown model
     * gives null from HashMap.get, and a button the model lacks gives null from SparseArray.get. A
     * value starting "38000," would mean a 38000 Hz carrier followed by on and off durations.
     */
    fun buildProfiles(): HashMap<String, SparseArray<String>> = IrCodeData.table("CodeTables.buildProfiles")
    fun buildLabelTable(): HashMap<String, SparseArray<String>> = IrCodeData.table("CodeTables.buildLabelTable")
    /**
     * buildTables also appears in other holders; the class part of the key, here CodeTables, keeps
     * each of those lookups on a separate JSON entry.
     */
    fun buildTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("CodeTables.buildTables")

    companion object {
        // Created once, when the companion is first used; callers write
        // CodeTables.factory.buildProfiles().
        val factory = CodeTables()
    }
}

/**
 * A Kotlin object, so its methods are called directly on the name, e.g. CodeTables2.getTables(),
 * with no instance field. No holder in this file stores a result, so each call goes back to
 * IrCodeData.table.
 */
object CodeTables2 {
    fun buildTable(): HashMap<String, SparseArray<String>> = IrCodeData.table("CodeTables2.buildTable")
    fun getTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("CodeTables2.getTables")
    fun buildKeyTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("CodeTables2.buildKeyTables")
    fun createGenericMap(): HashMap<String, SparseArray<String>> = IrCodeData.table("CodeTables2.createGenericMap")
    /**
     * getTables2 reads the key CodeTables2.getTables2, a different entry from getTables above.
     */
    fun getTables2(): HashMap<String, SparseArray<String>> = IrCodeData.table("CodeTables2.getTables2")
    fun getDeviceTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("CodeTables2.getDeviceTables")
}

/**
 * Same shape as CodeTables: a private constructor and one shared instance named factory; the
 * prefix ConfigTables keeps its buildTables key apart from the others.
 */
class ConfigTables private constructor() {
    fun buildTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("ConfigTables.buildTables")
    fun getFontTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("ConfigTables.getFontTables")
    fun buildProfileMap(): HashMap<String, SparseArray<String>> = IrCodeData.table("ConfigTables.buildProfileMap")
    fun getProfiles(): HashMap<String, SparseArray<String>> = IrCodeData.table("ConfigTables.getProfiles")
    fun getLayoutsByDevice(): HashMap<String, SparseArray<String>> = IrCodeData.table("ConfigTables.getLayoutsByDevice")

    companion object {
        // The only ConfigTables instance, as the constructor is private.
        val factory = ConfigTables()
    }
}

/**
 * Its single instance is named loader, not instance or factory, so callers write
 * DeviceTableHolder.loader.getKeyTables().
 */
class DeviceTableHolder private constructor() {
    fun getLayoutMap(): HashMap<String, SparseArray<String>> = IrCodeData.table("DeviceTableHolder.getLayoutMap")
    fun buildGenericTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("DeviceTableHolder.buildGenericTables")
    fun buildLookupTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("DeviceTableHolder.buildLookupTables")
    fun getEncodedTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("DeviceTableHolder.getEncodedTables")
    fun getGenericTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("DeviceTableHolder.getGenericTables")
    fun getKeyTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("DeviceTableHolder.getKeyTables")
    fun buildViewMap(): HashMap<String, SparseArray<String>> = IrCodeData.table("DeviceTableHolder.buildViewMap")
    /**
     * The key DeviceTableHolder.getModelTables differs from LayoutConfig.getModelTables, so the
     * two same-named methods can return different maps.
     */
    fun getModelTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("DeviceTableHolder.getModelTables")
    fun buildTableMap(): HashMap<String, SparseArray<String>> = IrCodeData.table("DeviceTableHolder.buildTableMap")

    companion object {
        // Built with the companion; the class has no fields, so sharing it across threads needs no
        // locking.
        val loader = DeviceTableHolder()
    }
}

/**
 * The largest holder in this file, with eleven keys, all read through DisplayConfig.instance.
 */
class DisplayConfig private constructor() {
    fun buildVariants(): HashMap<String, SparseArray<String>> = IrCodeData.table("DisplayConfig.buildVariants")
    fun buildTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("DisplayConfig.buildTables")
    fun getTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("DisplayConfig.getTables")
    fun buildTableMap(): HashMap<String, SparseArray<String>> = IrCodeData.table("DisplayConfig.buildTableMap")
    fun buildVariantMap(): HashMap<String, SparseArray<String>> = IrCodeData.table("DisplayConfig.buildVariantMap")
    fun getPrimaryTemplates(): HashMap<String, SparseArray<String>> = IrCodeData.table("DisplayConfig.getPrimaryTemplates")
    fun getSecondaryTemplates(): HashMap<String, SparseArray<String>> = IrCodeData.table("DisplayConfig.getSecondaryTemplates")
    /**
     * buildTables2 and getTables2 read their own keys; the 2 is part of the key string, so each
     * must match its JSON entry letter for letter.
     */
    fun buildTables2(): HashMap<String, SparseArray<String>> = IrCodeData.table("DisplayConfig.buildTables2")
    fun getTables2(): HashMap<String, SparseArray<String>> = IrCodeData.table("DisplayConfig.getTables2")
    /**
     * Returns the same nested map type as every method in this file, whatever its name suggests.
     */
    fun getEncodedStringsById(): HashMap<String, SparseArray<String>> = IrCodeData.table("DisplayConfig.getEncodedStringsById")
    fun getOrionStrings(): HashMap<String, SparseArray<String>> = IrCodeData.table("DisplayConfig.getOrionStrings")

    companion object {
        val instance = DisplayConfig()
    }
}

/**
 * Two keys, read through IrCodeTable.instance; getGenericCodes here and in RemoteCodes are
 * separate entries because their prefixes differ.
 */
class IrCodeTable private constructor() {
    fun getGenericCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("IrCodeTable.getGenericCodes")
    fun getUniversalCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("IrCodeTable.getUniversalCodes")

    companion object {
        // Shared instance; like every class holder here it keeps no fields, so any caller can use
        // it.
        val instance = IrCodeTable()
    }
}

/**
 * A holder with a single key, kept as a class with one shared instance like the larger ones.
 */
class KitPresets private constructor() {
    fun getAkaiPresets(): HashMap<String, SparseArray<String>> = IrCodeData.table("KitPresets.getAkaiPresets")

    companion object {
        val instance = KitPresets()
    }
}

/**
 * A Kotlin object, so no companion field is needed; its class is initialised on the first call.
 */
object LayoutConfig {
    fun buildPalettes(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutConfig.buildPalettes")
    fun getPresetTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutConfig.getPresetTables")
    fun buildLayoutMap(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutConfig.buildLayoutMap")
    fun getModelTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutConfig.getModelTables")
    fun buildTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutConfig.buildTables")
}

/**
 * Also an object; its buildPalettes and buildTables keys start with LayoutProfiles, so they never
 * return LayoutConfig's tables of the same names.
 */
object LayoutProfiles {
    fun getProfiles(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutProfiles.getProfiles")
    fun presetsByProfile(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutProfiles.presetsByProfile")
    fun buildPalettes(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutProfiles.buildPalettes")
    fun buildTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutProfiles.buildTables")
    fun getStringTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutProfiles.getStringTables")
}

/**
 * Its instance is named layouts; the five getters read five keys that differ only in the
 * method-name part.
 */
class LayoutRegistry private constructor() {
    fun getPrimaryLayouts(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutRegistry.getPrimaryLayouts")
    fun getSecondaryLayouts(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutRegistry.getSecondaryLayouts")
    fun getQuaternaryLayouts(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutRegistry.getQuaternaryLayouts")
    fun getTertiaryLayouts(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutRegistry.getTertiaryLayouts")
    fun getTechnikaLayouts(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutRegistry.getTechnikaLayouts")

    companion object {
        val layouts = LayoutRegistry()
    }
}

/**
 * Nine getters reached through LayoutTables.factory; each key is the class name, a dot and the
 * method name.
 */
class LayoutTables private constructor() {
    fun getProscanCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutTables.getProscanCodes")
    fun getRelianceStbCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutTables.getRelianceStbCodes")
    fun getRubinCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutTables.getRubinCodes")
    fun getSabaCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutTables.getSabaCodes")
    fun getSansuiCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutTables.getSansuiCodes")
    fun getSanyoCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutTables.getSanyoCodes")
    fun getScottCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutTables.getScottCodes")
    fun getSegCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutTables.getSegCodes")
    fun getSeikiCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("LayoutTables.getSeikiCodes")

    companion object {
        val factory = LayoutTables()
    }
}

/**
 * Reached through LookupTableHolder.instance; buildLookupTables here, in DeviceTableHolder and in
 * ResourceTables read three different entries.
 */
class LookupTableHolder private constructor() {
    fun buildTexts(): HashMap<String, SparseArray<String>> = IrCodeData.table("LookupTableHolder.buildTexts")
    fun getEncodedStrings(): HashMap<String, SparseArray<String>> = IrCodeData.table("LookupTableHolder.getEncodedStrings")
    fun buildLookupTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("LookupTableHolder.buildLookupTables")
    fun buildCodeMaps(): HashMap<String, SparseArray<String>> = IrCodeData.table("LookupTableHolder.buildCodeMaps")
    fun getProfiles(): HashMap<String, SparseArray<String>> = IrCodeData.table("LookupTableHolder.getProfiles")

    companion object {
        val instance = LookupTableHolder()
    }
}

/**
 * Instance field named tables, as in TableHost; three keys.
 */
class PresetRegistry private constructor() {
    fun getGenericPresets(): HashMap<String, SparseArray<String>> = IrCodeData.table("PresetRegistry.getGenericPresets")
    fun getL32Presets(): HashMap<String, SparseArray<String>> = IrCodeData.table("PresetRegistry.getL32Presets")
    fun getWharfedalePresets(): HashMap<String, SparseArray<String>> = IrCodeData.table("PresetRegistry.getWharfedalePresets")

    companion object {
        val tables = PresetRegistry()
    }
}

/**
 * Object holder with five preset keys, called as PresetTable.primaryPresets() and so on.
 */
object PresetTable {
    fun primaryPresets(): HashMap<String, SparseArray<String>> = IrCodeData.table("PresetTable.primaryPresets")
    fun thomsonPresets(): HashMap<String, SparseArray<String>> = IrCodeData.table("PresetTable.thomsonPresets")
    fun alternatePresets(): HashMap<String, SparseArray<String>> = IrCodeData.table("PresetTable.alternatePresets")
    fun compactPresets(): HashMap<String, SparseArray<String>> = IrCodeData.table("PresetTable.compactPresets")
    fun minimalPresets(): HashMap<String, SparseArray<String>> = IrCodeData.table("PresetTable.minimalPresets")
}

/**
 * getGenericCodes and getGenericCodesAlt read two separate keys; neither method falls back to the
 * other.
 */
class RemoteCodes private constructor() {
    fun getGenericCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes.getGenericCodes")
    fun getHyundaiCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes.getHyundaiCodes")
    fun getGenericCodesAlt(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes.getGenericCodesAlt")
    fun getInsigniaCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes.getInsigniaCodes")

    companion object {
        val instance = RemoteCodes()
    }
}

/**
 * The numbered objects RemoteCodes2 to RemoteCodes4 are called on their names; RemoteCodes and
 * RemoteCodes5 are classes reached through instance.
 */
object RemoteCodes2 {
    fun getGenericTableV1(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes2.getGenericTableV1")
    fun getGenericTableV2(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes2.getGenericTableV2")
    fun getMitsubishiTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes2.getMitsubishiTables")
    fun getGenericAndMysteryTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes2.getGenericAndMysteryTables")
    fun getNecTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes2.getNecTables")
}

/**
 * Two keys, called directly as RemoteCodes3.getLegacyCodes() and RemoteCodes3.getSeriesCodes().
 */
object RemoteCodes3 {
    fun getLegacyCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes3.getLegacyCodes")
    fun getSeriesCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes3.getSeriesCodes")
}

/**
 * Six keys; the One to Four getters are independent lookups, each returning its own table.
 */
object RemoteCodes4 {
    fun getGenericTableThree(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes4.getGenericTableThree")
    fun getVideoConStbTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes4.getVideoConStbTables")
    fun getViorenTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes4.getViorenTables")
    fun getGenericTableFour(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes4.getGenericTableFour")
    fun getGenericTableTwo(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes4.getGenericTableTwo")
    fun getGenericTableOne(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes4.getGenericTableOne")
}

/**
 * Class holder reached through RemoteCodes5.instance, unlike the numbered object holders around
 * it.
 */
class RemoteCodes5 private constructor() {
    fun getAudioVoxCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes5.getAudioVoxCodes")
    fun getAkaiCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes5.getAkaiCodes")
    fun getCceCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes5.getCceCodes")
    fun getChanghongCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes5.getChanghongCodes")

    companion object {
        // Created when the companion is first touched; the only RemoteCodes5 instance.
        val instance = RemoteCodes5()
    }
}

/**
 * Nine keys through ResourceTables.instance, including a buildTables and a buildTables2 that read
 * different entries.
 */
class ResourceTables private constructor() {
    fun buildTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("ResourceTables.buildTables")
    fun getTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("ResourceTables.getTables")
    fun buildLookupTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("ResourceTables.buildLookupTables")
    fun getCodesByBrand(): HashMap<String, SparseArray<String>> = IrCodeData.table("ResourceTables.getCodesByBrand")
    fun buildTables2(): HashMap<String, SparseArray<String>> = IrCodeData.table("ResourceTables.buildTables2")
    fun buildFirstTemplates(): HashMap<String, SparseArray<String>> = IrCodeData.table("ResourceTables.buildFirstTemplates")
    fun buildSecondTemplates(): HashMap<String, SparseArray<String>> = IrCodeData.table("ResourceTables.buildSecondTemplates")
    fun getEncodedTable(): HashMap<String, SparseArray<String>> = IrCodeData.table("ResourceTables.getEncodedTable")
    fun buildSpecs(): HashMap<String, SparseArray<String>> = IrCodeData.table("ResourceTables.buildSpecs")

    companion object {
        val instance = ResourceTables()
    }
}

/**
 * ResourceTables2 is its own holder: its keys begin with ResourceTables2, so none of them reads a
 * ResourceTables entry.
 */
class ResourceTables2 private constructor() {
    fun getProfiles(): HashMap<String, SparseArray<String>> = IrCodeData.table("ResourceTables2.getProfiles")
    fun getGenericTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("ResourceTables2.getGenericTables")
    fun buildTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("ResourceTables2.buildTables")
    fun buildGenericTable(): HashMap<String, SparseArray<String>> = IrCodeData.table("ResourceTables2.buildGenericTable")

    companion object {
        // The only ResourceTables2 instance, since the constructor is private.
        val instance = ResourceTables2()
    }
}

/**
 * Object holder with eight keys; StringTables.buildGenericTable and
 * ResourceTables2.buildGenericTable are separate entries.
 */
object StringTables {
    fun buildSpecMap(): HashMap<String, SparseArray<String>> = IrCodeData.table("StringTables.buildSpecMap")
    fun buildEncodedTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("StringTables.buildEncodedTables")
    fun layoutsByModel(): HashMap<String, SparseArray<String>> = IrCodeData.table("StringTables.layoutsByModel")
    fun getStyleMap(): HashMap<String, SparseArray<String>> = IrCodeData.table("StringTables.getStyleMap")
    fun buildGenericTable(): HashMap<String, SparseArray<String>> = IrCodeData.table("StringTables.buildGenericTable")
    fun buildEncodedTables2(): HashMap<String, SparseArray<String>> = IrCodeData.table("StringTables.buildEncodedTables2")
    fun buildStringMap(): HashMap<String, SparseArray<String>> = IrCodeData.table("StringTables.buildStringMap")
    fun getModeTables(): HashMap<String, SparseArray<String>> = IrCodeData.table("StringTables.getModeTables")
}

/**
 * Ten getters through TableHost.tables; adding one means adding a method here and a JSON entry
 * under the matching TableHost key.
 */
class TableHost private constructor() {
    fun getAcerCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("TableHost.getAcerCodes")
    fun getAdmiralCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("TableHost.getAdmiralCodes")
    fun getAsusCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("TableHost.getAsusCodes")
    fun getAtecCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("TableHost.getAtecCodes")
    fun getAudioSonicCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("TableHost.getAudioSonicCodes")
    fun getBbkCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("TableHost.getBbkCodes")
    fun getBlaupunktCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("TableHost.getBlaupunktCodes")
    fun getBroksonicCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("TableHost.getBroksonicCodes")
    fun getBushCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("TableHost.getBushCodes")
    fun getChallengerStbCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("TableHost.getChallengerStbCodes")

    companion object {
        val tables = TableHost()
    }
}

/**
 * Holds one key, read through ThemeTables.instance; like every table here it is a nested code map,
 * whatever the name.
 */
class ThemeTables private constructor() {
    fun getZenithTheme(): HashMap<String, SparseArray<String>> = IrCodeData.table("ThemeTables.getZenithTheme")

    companion object {
        // The only ThemeTables instance, created when the companion is first touched.
        val instance = ThemeTables()
    }
}
