package com.ralrilio.user.common.constant;

/**
 * 药品分类	JIANGTANGYAO
 * 药品分类	JIANGYAYAO
 * 药品分类	TIAOZHIYAO
 * 药品分类	YIDAOSU
 */
public class MedicalType {
    /**
     * 降糖药
     * JIANGTANGYAO
     */
    public final static int JIANGTANGYAO = 1;

    /**
     * 降压药
     * JIANGYAYAO
     */
    public final static int JIANGYAYAO = 2;

    /**
     * 调脂药
     * TIAOZHIYAO
     */
    public final static int TIAOZHIYAO = 3;

    /**
     * 胰岛素
     * YIDAOSU
     */
    public final static int YIDAOSU = 4;


}
