package app.firetv.connection

/**
 * Samsung TV series, from the letter after the screen size in the model name (A–F are the legacy
 * socket models).
 */
enum class TvSeries {
    A_SERIES, B_SERIES, C_SERIES, D_SERIES, E_SERIES, F_SERIES,
    H_SERIES, J_SERIES, K_SERIES, M_SERIES, Q_SERIES, N_SERIES, T_SERIES,
    UNKNOWN_SERIES
}
