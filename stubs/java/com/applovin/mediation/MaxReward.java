// Stand-in for a MAX reward: amount and label.
package com.applovin.mediation;

public interface MaxReward {
    int getAmount();

    String getLabel();
}
