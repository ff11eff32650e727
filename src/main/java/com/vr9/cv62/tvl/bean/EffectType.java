/*
 * Lists the selectable filter effects; EffectData maps each constant to its display name and four
 * preview images.
 */
package com.vr9.cv62.tvl.bean;

public enum EffectType {
  FRENCH,
  CHILDHOOD,
  LIFE_STYLE,
  SIMPLICITY,
  PURPLE,
  DIARY,
  GREEN,
  OLD_TIME_1,
  POLAROID,
  OH_WOW,
  FILM,
  LEICA,
  SUNSET,
  OLD_TIME_2,
  Y2K,
  OH_90,
  SUCKER,
  SIKE,
  FUTURE,
  LIGHTS,
  NEW_LOOK,
  TODAY,
  OOTD,
  HAPPY,
  NICE_DAY,
  ICE_CREAM,
  SUMMER
}
