<?php /* Placeholder: the RSS feed of the PHP search. */ ?>
