/*
 * Collects named integer port numbers, grouped by prefix, in the 5000 to 5151 range plus two in
 * the 5900s; a client build picks one of them, as ClientConstants does.
 */
package com.talrolin

object CommonConstants {


    /**
     * Each block gives one prefix a run of consecutive ports, and the suffix after PORT_ names a
     * variant within that prefix.
     */
    const val DELAWARE_NORTH_WV_PORT_DEV = 5020
    const val DELAWARE_NORTH_WV_PORT_GLI = 5021
    const val DELAWARE_NORTH_WV_PORT_PRO = 5022

    const val DELAWARE_NORTH_AR_PORT_DEV = 5030
    const val DELAWARE_NORTH_AR_PORT_GLI = 5031
    const val DELAWARE_NORTH_AR_PORT_PRO = 5032
    const val DELAWARE_NORTH_AR_PORT_UAT = 5033
    const val DELAWARE_NORTH_AR_PORT_QA = 5034
    const val DELAWARE_NORTH_AR_PORT_QA2 = 5035
    const val DELAWARE_NORTH_AR_PORT_UAT3 = 5036

    const val CIRCA_COLORADO_PORT_DEV = 5010
    const val CIRCA_COLORADO_PORT_GLI = 5011
    const val CIRCA_COLORADO_PORT_PRO = 5012
    const val CIRCA_COLORADO_PORT_UAT = 5013
    const val CIRCA_COLORADO_PORT_QA = 5014
    const val CIRCA_COLORADO_PORT_UAT2 = 5015


    //Colorado
    const val SUPERBOOK_CO_PORT_PRO = 5071
    const val SUPERBOOK_CO_PORT_UAT = 5072

    const val SUPERBOOK_CO_PORT_DGE1 = 5073
    /**
     * QA takes 5070, the lowest value in this block, so the block runs 5070 to 5073 rather than
     * starting at PRO.
     */
    const val SUPERBOOK_CO_PORT_QA = 5070

    //Nueva Jersey
    const val SUPERBOOK_NJ_PORT_PRO = 5111
    const val SUPERBOOK_NJ_PORT_UAT = 5110
    const val SUPERBOOK_NJ_PORT_DGEDEV = 5112
    const val SUPERBOOK_NJ_PORT_DGE1 = 5113

    //Superbook AZ
    const val SUPERBOOK_AZ_PORT_UAT = 5140
    const val SUPERBOOK_AZ_PORT_PRO = 5141

    //Meurelo AZ
    const val MEURELO_AZ_PORT_UAT = 5130
    /**
     * ClientConstants.WWW_PORT takes its value from this constant.
     */
    const val MEURELO_AZ_PORT_PRO = 5131

    const val BOYD_NV_PORT_DEV = 5040
    const val BOYD_NV_PORT_GLI = 5041
    const val BOYD_NV_PORT_PRO = 5042
    const val BOYD_NV_PORT_UAT = 5043
    const val BOYD_NV_PORT_QA2 = 5044
    const val BOYD_NV_PORT_QA3 = 5045
    const val BOYD_NV_PORT_GLI2 = 5046
    const val BOYD_NV_PORT_QA4 = 5047
    const val BOYD_NV_PORT_UAT2 = 5048

    /**
     * This block ends at 5054, and no constant in this object uses 5060 to 5069.
     */
    const val RILOT_PORT_DEV = 5050
    const val RILOT_PORT_GLI = 5051
    const val RILOT_PORT_PRO = 5052
    const val RILOT_PORT_UAT = 5053
    const val RILOT_PORT_DEV2 = 5054

    /**
     * This block holds ten values, 5000 through 5009, filling its whole run of ten.
     */
    const val IW_PORT_DEV = 5000
    const val IW_PORT_GLI = 5001
    const val IW_PORT_PRO = 5002
    const val IW_PORT_QA2 = 5003
    const val IW_PORT_QA = 5004
    const val IW_PORT_INT = 5005
    const val IW_PORT_QA3 = 5006
    const val IW_PORT_INT1 = 5007
    const val IW_PORT_QA4 = 5008
    const val IW_PORT_GLI4 = 5009



    const val PEARLRIVER_MS_PORT_QA3 = 5100
    const val PEARLRIVER_MS_PORT_UAT = 5101
    const val PEARLRIVER_MS_PORT_PRO = 5102
    const val PEARLRIVER_MS_PORT_UAT2 = 5103
    const val PEARLRIVER_MS_PORT_GLI5 = 5104

    const val SNOQUALMIE_WA_PORT_UAT = 5120
    const val SNOQUALMIE_WA_PORT_PRO = 5121


    /**
     * These two sit apart at 5901 and 5902, outside the 5000 to 5151 range of the other constants.
     */
    const val IW_PORT_MTS = 5901
    const val IW_PORT_ICE = 5902

    const val QCASINO_IA_PORT_UAT = 5090
    const val QCASINO_IA_PORT_QA = 5091
    const val QCASINO_IA_PORT_PRO = 5092

    const val ONEIDA_WI_PORT_UAT = 5150
    const val ONEIDA_WI_PORT_PRO = 5151

    /**
     * Every value in this object is distinct, so a port number matches at most one constant.
     */
    const val MAVERICK_CO_PORT_QA = 5080
    const val MAVERICK_CO_PORT_UAT = 5081
    const val MAVERICK_CO_PORT_PRO = 5082
}
