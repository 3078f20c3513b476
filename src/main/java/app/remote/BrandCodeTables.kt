// The IR code tables behind AppRepository.loadBrandsList: the tables themselves are not in the project, so
// each brand's table is empty (the brand is listed, with no models) until the code data is added.
package app.remote

import android.util.SparseArray

class CodeTables private constructor() {
    fun buildProfiles(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildLabelTable(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildTables(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val factory = CodeTables()
    }
}

object CodeTables2 {
    fun buildTable(): HashMap<String, SparseArray<String>> = HashMap()
    fun getTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildKeyTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun createGenericMap(): HashMap<String, SparseArray<String>> = HashMap()
    fun getTables2(): HashMap<String, SparseArray<String>> = HashMap()
    fun getDeviceTables(): HashMap<String, SparseArray<String>> = HashMap()
}

class ConfigTables private constructor() {
    fun buildTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun getFontTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildProfileMap(): HashMap<String, SparseArray<String>> = HashMap()
    fun getProfiles(): HashMap<String, SparseArray<String>> = HashMap()
    fun getLayoutsByDevice(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val factory = ConfigTables()
    }
}

class DeviceTableHolder private constructor() {
    fun getLayoutMap(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildGenericTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildLookupTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun getEncodedTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun getGenericTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun getKeyTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildViewMap(): HashMap<String, SparseArray<String>> = HashMap()
    fun getModelTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildTableMap(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val loader = DeviceTableHolder()
    }
}

class DisplayConfig private constructor() {
    fun buildVariants(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun getTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildTableMap(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildVariantMap(): HashMap<String, SparseArray<String>> = HashMap()
    fun getPrimaryTemplates(): HashMap<String, SparseArray<String>> = HashMap()
    fun getSecondaryTemplates(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildTables2(): HashMap<String, SparseArray<String>> = HashMap()
    fun getTables2(): HashMap<String, SparseArray<String>> = HashMap()
    fun getEncodedStringsById(): HashMap<String, SparseArray<String>> = HashMap()
    fun getOrionStrings(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val instance = DisplayConfig()
    }
}

class IrCodeTable private constructor() {
    fun getGenericCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getUniversalCodes(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val instance = IrCodeTable()
    }
}

class KitPresets private constructor() {
    fun getAkaiPresets(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val instance = KitPresets()
    }
}

object LayoutConfig {
    fun buildPalettes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getPresetTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildLayoutMap(): HashMap<String, SparseArray<String>> = HashMap()
    fun getModelTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildTables(): HashMap<String, SparseArray<String>> = HashMap()
}

object LayoutProfiles {
    fun getProfiles(): HashMap<String, SparseArray<String>> = HashMap()
    fun presetsByProfile(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildPalettes(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun getStringTables(): HashMap<String, SparseArray<String>> = HashMap()
}

class LayoutRegistry private constructor() {
    fun getPrimaryLayouts(): HashMap<String, SparseArray<String>> = HashMap()
    fun getSecondaryLayouts(): HashMap<String, SparseArray<String>> = HashMap()
    fun getQuaternaryLayouts(): HashMap<String, SparseArray<String>> = HashMap()
    fun getTertiaryLayouts(): HashMap<String, SparseArray<String>> = HashMap()
    fun getTechnikaLayouts(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val layouts = LayoutRegistry()
    }
}

class LayoutTables private constructor() {
    fun getProscanCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getRelianceStbCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getRubinCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getSabaCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getSansuiCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getSanyoCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getScottCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getSegCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getSeikiCodes(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val factory = LayoutTables()
    }
}

class LookupTableHolder private constructor() {
    fun buildTexts(): HashMap<String, SparseArray<String>> = HashMap()
    fun getEncodedStrings(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildLookupTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildCodeMaps(): HashMap<String, SparseArray<String>> = HashMap()
    fun getProfiles(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val instance = LookupTableHolder()
    }
}

class PresetRegistry private constructor() {
    fun getGenericPresets(): HashMap<String, SparseArray<String>> = HashMap()
    fun getL32Presets(): HashMap<String, SparseArray<String>> = HashMap()
    fun getWharfedalePresets(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val tables = PresetRegistry()
    }
}

object PresetTable {
    fun primaryPresets(): HashMap<String, SparseArray<String>> = HashMap()
    fun thomsonPresets(): HashMap<String, SparseArray<String>> = HashMap()
    fun alternatePresets(): HashMap<String, SparseArray<String>> = HashMap()
    fun compactPresets(): HashMap<String, SparseArray<String>> = HashMap()
    fun minimalPresets(): HashMap<String, SparseArray<String>> = HashMap()
}

class RemoteCodes private constructor() {
    fun getGenericCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getHyundaiCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getGenericCodesAlt(): HashMap<String, SparseArray<String>> = HashMap()
    fun getInsigniaCodes(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val instance = RemoteCodes()
    }
}

object RemoteCodes2 {
    fun getGenericTableV1(): HashMap<String, SparseArray<String>> = HashMap()
    fun getGenericTableV2(): HashMap<String, SparseArray<String>> = HashMap()
    fun getMitsubishiTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun getGenericAndMysteryTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun getNecTables(): HashMap<String, SparseArray<String>> = HashMap()
}

object RemoteCodes3 {
    fun getLegacyCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getSeriesCodes(): HashMap<String, SparseArray<String>> = HashMap()
}

object RemoteCodes4 {
    fun getGenericTableThree(): HashMap<String, SparseArray<String>> = HashMap()
    fun getVideoConStbTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun getViorenTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun getGenericTableFour(): HashMap<String, SparseArray<String>> = HashMap()
    fun getGenericTableTwo(): HashMap<String, SparseArray<String>> = HashMap()
    fun getGenericTableOne(): HashMap<String, SparseArray<String>> = HashMap()
}

class RemoteCodes5 private constructor() {
    fun getAudioVoxCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getAkaiCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getCceCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getChanghongCodes(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val instance = RemoteCodes5()
    }
}

class ResourceTables private constructor() {
    fun buildTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun getTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildLookupTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun getCodesByBrand(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildTables2(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildFirstTemplates(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildSecondTemplates(): HashMap<String, SparseArray<String>> = HashMap()
    fun getEncodedTable(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildSpecs(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val instance = ResourceTables()
    }
}

class ResourceTables2 private constructor() {
    fun getProfiles(): HashMap<String, SparseArray<String>> = HashMap()
    fun getGenericTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildGenericTable(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val instance = ResourceTables2()
    }
}

object StringTables {
    fun buildSpecMap(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildEncodedTables(): HashMap<String, SparseArray<String>> = HashMap()
    fun layoutsByModel(): HashMap<String, SparseArray<String>> = HashMap()
    fun getStyleMap(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildGenericTable(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildEncodedTables2(): HashMap<String, SparseArray<String>> = HashMap()
    fun buildStringMap(): HashMap<String, SparseArray<String>> = HashMap()
    fun getModeTables(): HashMap<String, SparseArray<String>> = HashMap()
}

class TableHost private constructor() {
    fun getAcerCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getAdmiralCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getAsusCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getAtecCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getAudioSonicCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getBbkCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getBlaupunktCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getBroksonicCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getBushCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getChallengerStbCodes(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val tables = TableHost()
    }
}

class ThemeTables private constructor() {
    fun getZenithTheme(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val instance = ThemeTables()
    }
}
