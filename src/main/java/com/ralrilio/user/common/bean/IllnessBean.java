package com.ralrilio.user.common.bean;

/**
 * 既往病史（字典 illnesss）: an id and a name, as LevelBean
 */
public class IllnessBean extends LevelBean {
}
