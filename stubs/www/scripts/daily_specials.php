{"specials": {"line1": "today: peppermint bark cupcakes", "line2": "buy a dozen, get one free"}}
